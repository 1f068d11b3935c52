/*
 * Shows a paged list of the user's subscriptions, built on BasePagerFragment with
 * SubscribeListPresent as presenter. Each item holds a list of threads, and a click opens the
 * detail of the thread whose index the adapter passes as tag. The empty state adds a tip and a
 * start button. That button, like the toolbar plus item, opens SubscribeAct. Any SubscribeEvent on
 * the bus reloads the list from page 1.
 */
package cn.cymevik.kc.ui.subscribe;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.cymevik.kc.R;
import cn.cymevik.kc.adapter.subscribe.SubscribeAdapter;
import cn.cymevik.kc.entity.rxbus.SubscribeEvent;
import cn.cymevik.kc.model.subscribe.SubscribeResults;
import cn.cymevik.kc.present.PBasePager;
import cn.cymevik.kc.present.subscribe.SubscribeListPresent;
import cn.cymevik.kc.ui.BasePagerFragment;
import cn.cymevik.kc.ui.thread.ThreadDetailAct;
import cn.cymevik.kc.widget.StateView;

import com.blankj.rxbus.RxBus;

public class SubscribeFrg extends BasePagerFragment {
    SubscribeAdapter adapter;

    @Override
    public Object newP() {
        return createPresenter();
    }
    @Override
    public boolean useEventBus() {
        return true;
    }
    @Override
    public SimpleRecAdapter createAdapter() {
        // The adapter and its click callback are created once and reused on later calls.
        if (adapter == null) {
            adapter = new SubscribeAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<SubscribeResults.Item, SubscribeAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, SubscribeResults.Item model, int tag, SubscribeAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // tag carries the index of the clicked thread inside the subscription
                    ThreadDetailAct.launch(getActivity(), model.getThreadList().get(tag));
                }
            });
        }
        return adapter;
    }

    @Override
    public StateView createEmptyView() {
        StateView stateView=  super.createEmptyView();
        // The view with id stateRootView is cast to LinearLayout, and the tip and the button are
        // appended after its existing children in that order.
        LinearLayout stateRootView=(LinearLayout) stateView.findViewById(R.id.stateRootView);
        stateView.getTvMsg().setTextColor(getResources().getColor(R.color.c_666666));
        stateView.setMsg("添加您想要的车源");
        TextView tvTip = new TextView(getContext());
        tvTip.setText("我们将第一时间为您推送您的订阅车源 最多可订阅10条车源线索");
        tvTip.setPadding(100,0,100,0);
        tvTip.setTextSize(12);
        tvTip.setGravity(Gravity.CENTER);
        tvTip.setTextColor(getResources().getColor(R.color.hint_color));
        stateRootView.addView(tvTip);
        // Layout params are read only after addView, which gives the child default LinearLayout
        // params to adjust; the 10 margin is in pixels.
        LinearLayout.LayoutParams tvTipParams = (LinearLayout.LayoutParams) tvTip.getLayoutParams();
        tvTipParams.topMargin = 10;
        tvTipParams.gravity = Gravity.CENTER;
        Button btnSub = new Button(getContext());
        btnSub.setTextColor(Color.WHITE);
        btnSub.setBackgroundResource(R.drawable.button_selector);
        btnSub.setText("开始订阅");
        stateRootView.addView(btnSub);
        // Width 500, height 120 and top margin 50 are raw pixels, so the button's physical size
        // changes with screen density.
        LinearLayout.LayoutParams btnSubParams = (LinearLayout.LayoutParams) btnSub.getLayoutParams();
        btnSubParams.topMargin = 50;
        btnSubParams.width = 500;
        btnSubParams.height = 120;
        btnSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubscribeAct.launcher(getActivity());
            }

        });
        return stateView;
    }

    @Override
    public void initRecyclerView(XRecyclerView recyclerView) {
        // A one-column grid shows the items as a single vertical list.
        recyclerView.gridLayoutManager(context, 1);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_plus, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_plus) {
            SubscribeAct.launcher(getActivity());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getRequestParams() {
        // Every request made through this method carries null parameters.
        return null;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without setHasOptionsMenu, the plus item inflated in onCreateOptionsMenu would not
        // appear.
        setHasOptionsMenu(true);
        // 接受事件
        BusProvider.getBus().subscribe(this, new RxBus.Callback<SubscribeEvent>() {
            @Override
            public void onEvent(SubscribeEvent subscribeEvent) {
                onSubscribeEvent(subscribeEvent);
            }
            public void onSubscribeEvent(SubscribeEvent event) {
                ((PBasePager) getP()).loadData( getRequestParams(), 1);
            }
        });
    }
    @Override
    public PBasePager createPresenter() {
        return new SubscribeListPresent();
    }
}
