/*
 * Hosts ThreadFilterFrg on a screen with a toolbar and reset and filter buttons, and hands an
 * edited ThreadRequestModel back to the caller. The model arrives in the launch intent under
 * EXTRA_INTENT, and the fragment is built from the same extras. Edits come back through
 * onFilterChanged, which stores the model and asks the presenter for a match count, shown later by
 * showCount. Filter returns the model as the result and closes the screen; reset clears both the
 * model and the fragment.
 */
package cn.cymevik.kc.ui.thread;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.cymevik.kc.R;
import cn.cymevik.kc.kit.GsonKit;
import cn.cymevik.kc.model.thread.ThreadRequestModel;
import cn.cymevik.kc.present.thread.ThreadFilterPresenter;

public class ThreadFilterAct extends XActivity<ThreadFilterPresenter> implements ThreadFilterFrg.FilterChangeListener {
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.btnFilter)
  Button btnFilter;
  ThreadFilterFrg filterFrg;
  ThreadRequestModel requestModel;
  public final static int REQ_CODE = ThreadFilterAct.class.hashCode()%3124;

  @Override
  public void initData(Bundle savedInstanceState) {
    initToolbar();
    requestModel = getIntent().getParcelableExtra(Intent.EXTRA_INTENT);
    // The fragment gets the whole launch bundle, so it starts from the same model this activity
    // holds.
    filterFrg = (ThreadFilterFrg) Fragment.instantiate(this, ThreadFilterFrg.class.getName(), getIntent().getExtras());
    getSupportFragmentManager().beginTransaction().replace(R.id.fragmentHolder, filterFrg).commit();

  }

  private void initToolbar() {
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
    getSupportActionBar().setTitle("筛选");

  }
  @OnClick({R.id.btnReset,R.id.btnFilter})
  public void clickEvent(View view){
    if(view.getId()==R.id.btnReset){
      // The model may be null, but the fragment is always reset.
      if(requestModel!=null){
        requestModel.reset();
      }
      filterFrg.reset();
    }else if(view.getId()==R.id.btnFilter){
      // With no model, the filter button does nothing and the screen stays open.
      if(requestModel!=null){
        Intent intent = getIntent();
        intent.putExtra(Intent.EXTRA_INTENT, requestModel);
        // The launching intent is reused, so its other extras go back along with
        // the updated model.
        setResult(RESULT_OK,intent);
        finish();
      }
    }
  }

  public void showCount(int totalCount) {
    // For example, a count of 37 makes the button read "查看37车源".
    btnFilter.setText("查看"+totalCount+"车源");
  }

  public void updateCount() {
    if(requestModel!=null){
      // The range parameters are trimmed before the model is serialised into the count query.
      requestModel.trimRangeParam();
      String query = GsonKit.toJson(requestModel, new String[]{"brandName","modelName","seriesName","province"});
      getP().loadCount(query);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = true;
    if (item.getItemId() == android.R.id.home) {
      // Leaving by the home arrow sets no result, so the caller receives RESULT_CANCELED and not a
      // model.
      finish();
    } else {
      result = super.onOptionsItemSelected(item);
    }
    return result;
  }


  @Override
  public int getLayoutId() {
    return R.layout.act_thread_filter;
  }


  @Override
  public ThreadFilterPresenter newP() {
    return new ThreadFilterPresenter();
  }

  @Override
  public void onFilterChanged(ThreadRequestModel requestModel) {
    // The latest model from the fragment replaces the held one, so reset and filter act on it.
    this.requestModel = requestModel;
    updateCount();
  }
}
