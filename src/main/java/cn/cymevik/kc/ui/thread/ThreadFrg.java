/*
 * Hosts three lead-list pages in a non-scrollable pager under a tab bar, and keeps tab and page
 * selection in step in both directions. initData builds the child fragments, adapter and tab data,
 * then subscribes to login events on the shared bus so each page reloads after a login. selectTab
 * lets other code switch both the tab bar and the pager to a given index.
 */
package cn.cymevik.kc.ui.thread;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XLazyFragment;
import cn.cymevik.kc.R;
import cn.cymevik.kc.entity.TabEntity;
import cn.cymevik.kc.model.user.LoginResuts;
import cn.cymevik.kc.ui.BasePagerFragment;
import cn.cymevik.kc.widget.CustomViewPager;

import com.blankj.rxbus.RxBus;
import com.flyco.tablayout.CommonTabLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ThreadFrg extends XLazyFragment {

	@BindView(R.id.tl_2)
	CommonTabLayout mTabLayout_2;
	@BindView(R.id.viewPager)
	CustomViewPager viewPager;

	/**
	 * Refilled on each initData; the login handler walks this list to decide how to reload each
	 * page.
	 */
	List<Fragment> fragments = new ArrayList<>();
	String[] tabTitles = {"公共线索", "我的线索", "抢到的"};
	XFragmentAdapter adapter;

	private ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabEntities = new ArrayList<>();

	@Override
	public boolean useEventBus() {
		return true;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		fragments.clear();
		fragments.add(Fragment.instantiate(getActivity(), PubThreadFrg.class.getName()));
		fragments.add(Fragment.instantiate(getActivity(), ThreadListTwoFrg.class.getName()));
		fragments.add(Fragment.instantiate(getActivity(), ThreadListThreeFrg.class.getName()));

		// Created once and reused if initData runs again.
		if (adapter == null) {
			adapter = new XFragmentAdapter(getChildFragmentManager(), fragments, tabTitles);
		}
		viewPager.setScrollable(false);
		viewPager.setAdapter(adapter);
		// A limit of 4 exceeds the three pages, so every page stays alive once created.
		viewPager.setOffscreenPageLimit(4);
		tabEntities.clear();
		for (int i = 0; i < tabTitles.length; i++) {

			tabEntities.add(new TabEntity(tabTitles[i], R.mipmap.ic_launcher,
					R.mipmap.ic_launcher));
		}
		mTabLayout_2.setTabData(tabEntities);
		// Tab taps move the pager; the page listener below moves the tab bar back when the pager
		// changes page by other means.
		mTabLayout_2.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				viewPager.setCurrentItem(position);
			}

			@Override
			public void onTabReselect(int position) {

			}
		});

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				mTabLayout_2.setCurrentTab(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// reload the pages after a login event
		BusProvider.getBus().subscribe(this, new RxBus.Callback<LoginResuts.Item>() {

			@Override
			public void onEvent(LoginResuts.Item item) {
				handleLogin(item);
			}

			public void handleLogin(LoginResuts.Item item) {
				// PubThreadFrg is tested first and only refreshed; any other BasePagerFragment
				// repeats its initData with no saved state.
				for (Fragment fragment : fragments) {
					if (fragment instanceof PubThreadFrg) {
						((PubThreadFrg) fragment).refresh();
					} else if (fragment instanceof BasePagerFragment) {
						((BasePagerFragment) fragment).initData(null);
					}
				}
			}
		});
	}


	@Override
	public int getLayoutId() {
		return R.layout.frg_top_tab;
	}

	@Override
	public Object newP() {
		return null;
	}

	public void selectTab(int index) {
		// subscribeOn the main thread makes the emission, and so the view updates in showTab,
		// happen on the UI thread whatever thread calls selectTab.
		Observable.just(index).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(Integer s) {
				showTab(s);
			}

			// Sets both widgets directly rather than relying on either listener to update the
			// other.
			public void showTab(Integer tab) {
				mTabLayout_2.setCurrentTab(tab);
				viewPager.setCurrentItem(tab);
			}


			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onComplete() {

			}
		});

	}
}
