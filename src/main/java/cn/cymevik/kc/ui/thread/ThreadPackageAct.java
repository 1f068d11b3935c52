/*
 * Shows the lead packages the user has bought, one block per package with a row for each lead in
 * it. initData sets up the toolbar and asks the presenter to load the packages. updateData
 * rebuilds the list from a result and shows a message view when there is nothing to show. The menu
 * goes back through home or opens the purchase screen.
 */
package cn.cymevik.kc.ui.thread;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.cymevik.kc.R;
import cn.cymevik.kc.model.thread.ThreadPackageResults;
import cn.cymevik.kc.present.thread.ThreadPackagePresenter;
import cn.cymevik.kc.widget.ThreadPackageItemView;
import cn.cymevik.kc.widget.ThreadPackageView;

import java.util.List;

public class ThreadPackageAct extends XActivity<ThreadPackagePresenter> {

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.threadPackageContainer)
	LinearLayout threadPackageContainer;


	/**
	 * Starts the screen with an empty extras bundle, since it reads no input.
	 */
	public static void launch(Activity activity) {
		Router.newIntent(activity)
				.to(ThreadPackageAct.class)
				.data(new Bundle())
				.launch();
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		setupToolbar();
		getP().loadPackages();
	}

	private void setupToolbar() {
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setTitle("已购线索包");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Home closes the screen and the buy item opens BuyThreadAct; both report the event as
		// consumed, and anything else is left to the superclass.
		if (item.getItemId() == android.R.id.home) {
			this.finish();
		} else if (item.getItemId() == R.id.action_buy) {
			BuyThreadAct.launcher(this);
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_thread_package, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_thread_package;
	}

	@Override
	public ThreadPackagePresenter newP() {
		return new ThreadPackagePresenter();
	}


	public void updateData(ThreadPackageResults data) {
		// Old views are removed first, so repeated calls replace the list instead of appending to
		// it.
		threadPackageContainer.removeAllViews();
		// A null result, a null list or an empty list all show the single message view instead.
		if (data == null || data.getData() == null || data.getData().size() == 0) {
			View vw = View.inflate(this, R.layout.view_state, null);
			TextView tvMessage = (TextView) vw.findViewById(R.id.tv_msg);
			tvMessage.setText("暂时没有线索包哦");
			threadPackageContainer.addView(vw);
			return;
		}

		List<ThreadPackageResults.PackageListItem> packageListItems = data.getData();
		if (packageListItems == null || packageListItems.isEmpty()) return;

		for (ThreadPackageResults.PackageListItem packageListItem : packageListItems) {

			ThreadPackageView threadPackageView = new ThreadPackageView(getApplicationContext());
			threadPackageView.getPackageName().setText(packageListItem.getPackageName());
			threadPackageView.getPackageDes().setText(packageListItem.getPackageDes());

			List<ThreadPackageResults.Item> threadItems = packageListItem.getItems();
			for (ThreadPackageResults.Item threadItem : threadItems) {
				ThreadPackageItemView threadPackageItemView = new ThreadPackageItemView(getApplicationContext());
				// The row title is city and type joined by a dash, so city "X" and type "Y" give
				// "X-Y"; the description is rendered as HTML.
				threadPackageItemView.getThreadTitle().setText(threadItem.getCity() + "-" + threadItem.getType());
				threadPackageItemView.getThreadDes().setText(Html.fromHtml(threadItem.getDes()));
				threadPackageView.getPackageItemContainer().addView(threadPackageItemView);
			}

			threadPackageContainer.addView(threadPackageView);
		}

	}
}
