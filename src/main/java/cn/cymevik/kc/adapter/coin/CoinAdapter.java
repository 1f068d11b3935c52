/*
 * Shows a list of coin offers, one row per CoinResults.Item taken from the adapter's data by
 * position. The base adapter inflates the layout from getLayoutId, and newViewHolder wraps it in a
 * ViewHolder whose constructor binds its fields through KnifeKit. onBindViewHolder then hands each
 * row to bindItem. Taps on the price text go to the registered item-click listener with the row
 * position and item.
 */
package cn.cymevik.kc.adapter.coin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.cymevik.kc.R;
import cn.cymevik.kc.model.coin.CoinResults;

public class CoinAdapter extends SimpleRecAdapter {
    @Override
    public RecyclerView.ViewHolder newViewHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder)holder, position);
    }

    public CoinAdapter(Context context) {
        super(context);
    }

    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }


    @Override
    public int getLayoutId() {
        return R.layout.adapter_coin;
    }

    public void bindItem(final ViewHolder holder, final int position) {
        // Entries are cast directly, so the data list must hold only CoinResults.Item objects.
        final CoinResults.Item item = (CoinResults.Item)data.get(position);
        if(!TextUtils.isEmpty(item.getDes())) {
            holder.coinValidDate.setText(item.getDes());
        } else {
            // An empty or null description clears the text, so a recycled row never keeps the
            // previous item's value.
            holder.coinValidDate.setText("");
        }
        // Type 1 marks a discounted offer: it shows the icon and prefixes the price, so a value of
        // 30 reads "特惠 ¥30" instead of "¥30".
        holder.icScth.setVisibility(item.getType() == 1 ? View.VISIBLE : View.GONE);
        holder.coinDes.setText(item.getName());

        if(item.getType() == 1)
            holder.coinPrice.setText("特惠 ¥" + item.getValue());
        else
            holder.coinPrice.setText("¥" + item.getValue());

        // Each bind sets a new listener that captures this bind's position and item. It does
        // nothing when no click listener is registered.
        holder.coinPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, 0, holder);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.coinDes)
        TextView coinDes;
        @BindView(R.id.coinPrice)
        TextView coinPrice;
        @BindView(R.id.coinValidDate)
        TextView coinValidDate;
        @BindView(R.id.icScth)
        ImageView icScth;

        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }
}
