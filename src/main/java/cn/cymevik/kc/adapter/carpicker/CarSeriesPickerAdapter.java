/*
 * Lists car series, each row a name plus a button, and reports taps to the registered item-click
 * listener with a tag saying which part was hit: 1 for the button, 0 for the name. Nothing is
 * reported when no listener is registered.
 */
package cn.cymevik.kc.adapter.carpicker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.cymevik.kc.R;
import cn.cymevik.kc.model.carpicker.CarSeriesResults;

public class CarSeriesPickerAdapter extends SimpleRecAdapter<CarSeriesResults.Item, CarSeriesPickerAdapter.ViewHolder> {
    public CarSeriesPickerAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return createViewHolder(view);
    }


    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_txt_button;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CarSeriesResults.Item item = data.get(position);
        holder.text.setText(item.getSeriesName());

        // Tag 1 lets the listener tell a button tap from a name tap on the same row and item.
        holder.adapterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, 1, holder);
                }
            }
        });

        // Both listeners are set on every bind, so a recycled row reports the item and position it
        // now shows.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, 0, holder);
                }
            }
        });
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.adapterButton)
        Button adapterButton;

        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }
}
