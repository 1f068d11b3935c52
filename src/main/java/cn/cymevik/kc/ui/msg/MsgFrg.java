/*
 * Builds the message tab as a tab bar over a pager. Each MsgResults.MsgType constant gives one
 * MsgListFrg, which gets the type's value as its argument, and one tab titled with the constant's
 * name. Two listeners keep the tab bar and the pager in step in both directions. The unread count
 * is requested once at setup and again on every LoginResuts.Item posted on the bus, and a menu
 * item marks every message read.
 */
package cn.cymevik.kc.ui.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XLazyFragment;
import cn.cymevik.kc.R;
import cn.cymevik.kc.entity.TabEntity;
import cn.cymevik.kc.model.msg.MsgResults;
import cn.cymevik.kc.model.user.LoginResuts;
import cn.cymevik.kc.present.msg.MsgPresent;
import cn.cymevik.kc.widget.CustomViewPager;

import com.blankj.rxbus.RxBus;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages tab: one list per message type, and a menu action that marks all messages read.
 */
public class MsgFrg extends XLazyFragment {
    /**
     * Both views are found in bindUI, which must run before initData uses them.
     */
    CommonTabLayout tabLayout;
    CustomViewPager viewPager;

    @Override
    public void bindUI(View rootView) {
        tabLayout = rootView.findViewById(R.id.tl_2);
        viewPager = rootView.findViewById(R.id.viewPager);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);

        MsgResults.MsgType[] types = MsgResults.MsgType.values();
        String[] titles = new String[types.length];
        List<Fragment> fragments = new ArrayList<>();
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // Tab i, title i and fragment i all come from the same enum constant, so the pager's order
        // and the tab bar's order always match.
        for (int i = 0; i < types.length; i++) {
            titles[i] = types[i].name();
            Bundle args = new Bundle();
            args.putInt(Intent.EXTRA_INDEX, types[i].getValue());
            // MsgListFrg reads this value as its message type and as its request parameter.
            fragments.add(Fragment.instantiate(getActivity(), MsgListFrg.class.getName(), args));
            // The same launcher icon serves as both the selected and the unselected icon.
            tabEntities.add(new TabEntity(titles[i], R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        }
        viewPager.setAdapter(new XFragmentAdapter(getChildFragmentManager(), fragments, titles));
        // A limit as large as the number of pages keeps every list alive once it is created, so
        // switching tabs does not rebuild or reload it.
        viewPager.setOffscreenPageLimit(types.length);
        tabLayout.setTabData(tabEntities);
        // Tab taps move the pager; the page listener below does the reverse for swipes.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });
        // MainAct's unread dot: asked now and after a login, not only once a list has loaded
        new MsgPresent().loadUnreadCount();
        // Subscribed with this fragment as the subscriber; each login event triggers a fresh
        // unread-count request through a new presenter.
        BusProvider.getBus().subscribe(this, new RxBus.Callback<LoginResuts.Item>() {
            @Override
            public void onEvent(LoginResuts.Item item) {
                new MsgPresent().loadUnreadCount();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_msg, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_read_all) {
            // the lists reload on the MsgAllRead that follows
            new MsgPresent().markRead(-1);
            // Returning true consumes the item, so the default handling is skipped.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_top_tab;
    }

    @Override
    public Object newP() {
        // This fragment has no presenter of its own; each action creates a new MsgPresent instead.
        return null;
    }
}
