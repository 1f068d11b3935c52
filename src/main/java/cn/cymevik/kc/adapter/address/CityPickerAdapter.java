/*
 * Shows one region per row with a text label and a button whose caption asks the user to pick a
 * region, reading the items from the base adapter's data list. Clicks on either view go to the
 * registered item-click listener with a tag that tells them apart: 0 for the label, 1 for the
 * button.
 */
package cn.cymevik.kc.adapter.address;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.cymevik.kc.R;
import cn.cymevik.kc.model.address.AddressResults.Item;

@SuppressWarnings("unchecked")
public class CityPickerAdapter extends SimpleRecAdapter<Item, CityPickerAdapter.ViewHolder> {

    public CityPickerAdapter(Context context) {
        super(context);
    }

    @Override
    public CityPickerAdapter.ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_txt_button;
    }


    @Override
    public void onBindViewHolder(final CityPickerAdapter.ViewHolder holder, final int position) {
        // The position and item are captured when the row is bound, so a click reports the values
        // from this holder's most recent bind.
        final Item item = data.get(position);
        holder.text.setText(item.getRegionName());

        holder.adapterButton.setText("选地区");
        holder.adapterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, the click does nothing.
                if (getRecItemClick() != null)
                    getRecItemClick().onItemClick(position, item, 1, holder);
            }
        });
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null)
                    getRecItemClick().onItemClick(position, item, 0, holder);
            }
        });
    }

    /**
     * Holds the label and button of one row, bound as soon as the holder is created.
     */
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
