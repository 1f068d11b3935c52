/*
 * Shows one message list through the paging base fragment, for the type MsgFrg passed in. That
 * type picks the adapter's mode and is also sent as the request parameter. Item taps go to the
 * MsgPresent created as this fragment's presenter. A MsgAllRead event on the bus reloads the list
 * from page 1.
 */
package cn.cymevik.kc.ui.msg;

import android.content.Intent;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.cymevik.kc.adapter.msg.MsgAdapter;
import cn.cymevik.kc.entity.rxbus.MsgAllRead;
import cn.cymevik.kc.model.msg.MsgResults;
import cn.cymevik.kc.present.PBasePager;
import cn.cymevik.kc.present.msg.MsgPresent;
import cn.cymevik.kc.ui.BasePagerFragment;

import com.blankj.rxbus.RxBus;

/**
 * The messages of the type under Intent.EXTRA_INDEX. A tap marks one read; a notice also opens
 * the clue it names.
 */
public class MsgListFrg extends BasePagerFragment {
    MsgAdapter adapter;

    /**
     * Read from the arguments on every call, so the fragment must have been created with them; a
     * missing key gives 0.
     */
    private int getMsgType() {
        return getArguments().getInt(Intent.EXTRA_INDEX);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void bindEvent() {
        // Subscribed with this fragment as the subscriber, so each MsgAllRead event reloads this
        // list with its own type.
        BusProvider.getBus().subscribe(this, new RxBus.Callback<MsgAllRead>() {
            @Override
            public void onEvent(MsgAllRead event) {
                ((PBasePager) getP()).loadData(getRequestParams(), 1);
            }
        });
    }

    @Override
    public SimpleRecAdapter createAdapter() {
        // Created once and then reused, so repeated calls from the base class return the same
        // adapter with the same click callback.
        if (adapter == null) {
            adapter = new MsgAdapter(context, getMsgType());
            adapter.setRecItemClick(new RecyclerItemCallback<MsgResults.Item, MsgAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, MsgResults.Item model, int tag, MsgAdapter.ViewHolder holder) {
                    MsgPresent present = (MsgPresent) getP();
                    // Every tap marks the tapped message read by its id, whatever its type.
                    present.markRead(model.getId());
                    // Only the notice type also opens the clue, using both clue ids carried by the
                    // item.
                    if (getMsgType() == MsgResults.MsgType.通知消息.getValue()) {
                        present.openThreadDetail(model.getKcCluesId(), model.getKcIssuedCluesId());
                    }
                }
            });
        }
        return adapter;
    }

    @Override
    public void initRecyclerView(XRecyclerView recyclerView) {
        recyclerView.verticalLayoutManager(context);
    }

    @Override
    public String getRequestParams() {
        // The type value as text; for example, a value of 2 gives "2".
        return String.valueOf(getMsgType());
    }

    @Override
    public PBasePager createPresenter() {
        // Called again by newP, so each call makes a new MsgPresent; getP is cast back to it when
        // an item is tapped.
        return new MsgPresent();
    }

    @Override
    public Object newP() {
        return createPresenter();
    }
}
