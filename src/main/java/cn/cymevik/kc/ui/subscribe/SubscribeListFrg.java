/*
 * Shows a paged list of threads for one subscription, using ThreadListPresent as presenter. The
 * subscription index arrives in the fragment's arguments and is sent as the request parameter.
 * Clicking an item opens that thread's detail screen. A MessageEvent with tag 1 or 2 reloads the
 * list from page 1.
 */
package cn.cymevik.kc.ui.subscribe;

import android.content.Intent;
import android.os.Bundle;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.cymevik.kc.adapter.subscribe.SubscribeListAdapter;
import cn.cymevik.kc.entity.rxbus.MessageEvent;
import cn.cymevik.kc.model.thread.ThreadResults;
import cn.cymevik.kc.present.PBasePager;
import cn.cymevik.kc.present.subscribe.ThreadListPresent;
import cn.cymevik.kc.ui.BasePagerFragment;
import cn.cymevik.kc.ui.thread.ThreadDetailAct;

import com.blankj.rxbus.RxBus;

public class SubscribeListFrg extends BasePagerFragment {
    SubscribeListAdapter listAdapter;

    @Override
    public Object newP() {
        return createPresenter();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering the bus callback in onCreate makes it active before the view and list are
        // built.
        setHasOptionsMenu(true);
        // 接受事件
        BusProvider.getBus().subscribe(this, new RxBus.Callback<MessageEvent>() {
            @Override
            public void onEvent(MessageEvent messageEvent) {
                onMessageEvent(messageEvent);
            }

            public void onMessageEvent(MessageEvent event) {
                // MessageEvents with any other tag leave the list unchanged.
                if (event.getTag() == 2 || event.getTag() == 1) {
                    ((PBasePager) getP()).loadData(getRequestParams(), 1);
                }
            }
        });
    }

    @Override
    public SimpleRecAdapter createAdapter() {
        if (listAdapter == null) {
            listAdapter = new SubscribeListAdapter(context);
            listAdapter.setRecItemClick(new RecyclerItemCallback<ThreadResults.Item, SubscribeListAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, ThreadResults.Item model, int tag, SubscribeListAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Unlike SubscribeFrg, the clicked model is itself the thread, so tag is not
                    // used to pick one.
                    ThreadDetailAct.launch(getActivity(), model);
                }
            });
        }
        return listAdapter;
    }

    @Override
    public void initRecyclerView(XRecyclerView recyclerView) {
        recyclerView.gridLayoutManager(context, 1);
    }

    @Override
    public String getRequestParams() {
        // The index is sent as text, e.g. index 3 becomes "3". If the arguments lack EXTRA_INDEX,
        // getInt yields 0 and "0" is sent.
        return String.valueOf(getArguments().getInt(Intent.EXTRA_INDEX));
    }

    @Override
    public PBasePager createPresenter() {
        return new ThreadListPresent();
    }
}
