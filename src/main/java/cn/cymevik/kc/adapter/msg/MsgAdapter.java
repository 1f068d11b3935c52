/*
 * Lists messages of one kind, one row per MsgResults.Item from the data source. The kind is fixed
 * for the adapter by msgType at construction and decides whether rows show the right arrow. Each
 * item's own status decides the unread dot. newViewHolder builds a bound holder and
 * onBindViewHolder hands it to bindItem. Row taps clear the dot, then notify the registered
 * listener.
 */
package cn.cymevik.kc.adapter.msg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.cymevik.kc.R;
import cn.cymevik.kc.kit.DateKit;
import cn.cymevik.kc.model.msg.MsgResults;

import java.util.Date;

public class MsgAdapter extends SimpleRecAdapter {
    /**
     * Compared with MsgResults.MsgType values; the same value applies to every row of this
     * adapter.
     */
    int msgType;

    @Override
    public RecyclerView.ViewHolder newViewHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder)holder, position);
    }

    public MsgAdapter(Context context, int msgType) {
        super(context);
        this.msgType = msgType;
    }

    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_msg;
    }

    public void bindItem(final ViewHolder helper, final int position) {
        final MsgResults.Item item = (MsgResults.Item)getDataSource().get(position);
        // Only adapters built for the 通知消息 type show the arrow on their rows.
        helper.rightArrow.setVisibility(msgType == MsgResults.MsgType.通知消息.getValue() ? View.VISIBLE : View.GONE);
        helper.msgTitle.setText(item.getContent());
        helper.msgDate.setText(formatDate(new Date(item.getCreateDate())));
        // getStatus returns an object, so it is null-checked before the comparison. A null status
        // hides the dot, as does any value other than 未读.
        helper.unreadDot.setVisibility(item.getStatus() != null && item.getStatus() == MsgResults.MsgStatus.未读.getValue() ? View.VISIBLE : View.GONE);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getRecItemClick() != null) {
                    // The dot is hidden in the view before the listener runs, and only when a
                    // listener exists. The item's status is not changed here, so the next bind
                    // decides again from getStatus.
                    helper.unreadDot.setVisibility(View.GONE);
                    getRecItemClick().onItemClick(position, item, 0, helper);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.unreadDot)
        View unreadDot;
        @BindView(R.id.msgTitle)
        TextView msgTitle;
        @BindView(R.id.msgDate)
        TextView msgDate;
        @BindView(R.id.rightArrow)
        ImageView rightArrow;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }

    /**
     * Returns "" for null; otherwise returns the string DateKit.getNewChatTime builds from the
     * epoch milliseconds.
     */
    private String formatDate(Date date) {
        return date != null ? DateKit.getNewChatTime(date.getTime()) : "";
    }
}
