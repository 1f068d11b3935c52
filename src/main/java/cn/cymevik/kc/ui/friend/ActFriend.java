/*
 * Hosts three friend lists in a pager with a matching tab bar. initData fills the fragment list in
 * the same order as tabTitles and wraps it in an XFragmentAdapter. It then builds one tab entity
 * per title and links tab selection and page selection in both directions. The toolbar's share
 * item opens an invitation guide page in WebActivity when a token is stored.
 */
package cn.cymevik.kc.ui.friend;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.cymevik.kc.R;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.entity.TabEntity;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.ui.WebActivity;
import cn.cymevik.kc.widget.CustomViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class ActFriend extends XActivity {

    @BindView(R.id.tl_2)
    CommonTabLayout mTabLayout_2;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    XFragmentAdapter pagerAdapter;

    /**
     * Positions in this list, in tabTitles and in tabEntities must line up: index 0 is
     * AllFriendFragment, 1 ActiveFriendFragment, 2 PotentialFriendFragment.
     */
    List<Fragment> fragments = new ArrayList<>();
    String[] tabTitles = {"全部好友", "激活好友", "潜在好友"};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_friend;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();

        // The list is cleared and refilled in place, and the adapter is built only when none
        // exists, so a repeated call reuses the existing adapter instead of constructing a second
        // one.
        fragments.clear();
        fragments.add(Fragment.instantiate(this, AllFriendFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, ActiveFriendFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, PotentialFriendFragment.class.getName()));

        if (pagerAdapter == null) {
            pagerAdapter = new XFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        }

        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 exceeds the two neighbours any of the three pages can have, so every page
        // stays alive once created and is not rebuilt when switching tabs.
        viewPager.setOffscreenPageLimit(4);

        // Both icon states use the launcher icon, so only the titles distinguish the tabs.
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], R.mipmap.ic_launcher, R.mipmap.ic_launcher));

        }
        mTabLayout_2.setTabData(tabEntities);


        // Tab taps move the pager and page swipes move the tab highlight through onPageSelected,
        // keeping both on the same index; reselecting the current tab does nothing.
        mTabLayout_2.setOnTabSelectListener(new OnTabSelectListener() {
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

    }
    public static void launch(final Activity activity) {
        Router.newIntent(activity)
                .to(ActFriend.class)
                .data(new Bundle())
                .launch();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("好友");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        if (item.getItemId() == R.id.action_share_tip) {
            // An empty or missing token opens no page, but the item is still consumed by returning
            // true.
            String token = SPKit.getString(getApplicationContext(), SPKit.TOKEN);
            if(!TextUtils.isEmpty(token)){
                WebActivity.launch(this, ApiFactory.getInvWayUrl()+"?token="+token, "邀请攻略");
            }
            return true;
        }


        return super.onOptionsItemSelected(item);
    }
}
