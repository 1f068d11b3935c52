/*
 * Lists friend records, one row per FriendResult.Item read from the data source by position.
 * newViewHolder builds a holder over the inflated adapter_friend row and binds its fields in the
 * constructor. onBindViewHolder passes that holder to bindItem, which fills phone, creation date
 * and remark. Whole-row taps go to the registered item-click listener.
 */
package cn.cymevik.kc.adapter.friend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.cymevik.kc.R;
import cn.cymevik.kc.model.friend.FriendResult;

import java.util.Date;

public class FriendAdapter extends SimpleRecAdapter {
    @Override
    public RecyclerView.ViewHolder newViewHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder)holder, position);
    }

    public FriendAdapter(Context context) {
        super(context);
    }

    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_friend;
    }

    public void bindItem(final ViewHolder helper, final int position) {
        // Entries are cast directly, so the data source must hold only FriendResult.Item objects.
        final FriendResult.Item item = (FriendResult.Item)getDataSource().get(position);
        // Empty or null phone and remark are written as "", so a reused row shows no stale text
        // from another item.
        if(!TextUtils.isEmpty(item.getPhone())) {
            helper.phone.setText(item.getPhone());
        } else {
            helper.phone.setText("");
        }

        // getCreateDate is taken as epoch milliseconds for java.util.Date, and formatDate turns it
        // into display text.
        helper.date.setText(formatDate(new Date(item.getCreateDate())));

        if(!TextUtils.isEmpty(item.getRemark())) {
            helper.des.setText(item.getRemark());
        } else {
            helper.des.setText("");
        }

        // The tap passes 0 as the third argument along with the holder. It is ignored when no
        // listener is registered.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, 0, helper);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header)
        ImageView header;
        @BindView(R.id.phone)
        TextView phone;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.des)
        TextView des;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }

    /**
     * Returns "" for a null date; otherwise returns the string Kits.Date.getYmd builds from the
     * date's milliseconds.
     */
    private String formatDate(Date date) {
        return date != null ? Kits.Date.getYmd(date.getTime()) : "";
    }
}
