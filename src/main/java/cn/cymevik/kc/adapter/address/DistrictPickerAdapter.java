/*
 * Shows regions as a list of checkboxes and keeps each row's checked state by position in a sparse
 * boolean array. Loading data through setData resets every position to unchecked. A checkbox click
 * flips the stored state for its position. getCheckedItems then walks the positions in order to
 * collect the checked items.
 */
package cn.cymevik.kc.adapter.address;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.cymevik.kc.R;
import cn.cymevik.kc.model.address.AddressResults.Item;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class DistrictPickerAdapter extends SimpleRecAdapter<Item, DistrictPickerAdapter.ViewHolder> {
    /**
     * Keyed by adapter position; a key never stored reads as false, so that position counts as
     * unchecked.
     */
    SparseBooleanArray checkedItems = new SparseBooleanArray();

    public DistrictPickerAdapter(Context context) {
        super(context);
    }

    @Override
    public DistrictPickerAdapter.ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    public List<Item> getCheckedItems() {
        List<Item> list = new ArrayList<>();
        for (int i = 0; i < checkedItems.size(); i++) {
            // After setAllChecked the keys run from 0 to n-1, so index i is also the position in
            // the data list.
            if (checkedItems.get(i)) {
                list.add(getDataSource().get(i));
            }
        }

        //如果全选了，返回空数组
        return list.size() == getDataSource().size() ? new ArrayList<Item>() : list;
    }

    @Override
    public void setData(List data) {
        super.setData(data);
        // Runs after the base setData so that the reset covers the new list's size.
        setAllChecked(false);
    }

    public void setAllChecked(boolean isChecked) {
        checkedItems.clear();
        for (int i = 0; i < getDataSource().size(); i++) {
            checkedItems.put(i, isChecked);
        }
        notifyDataSetChanged();
    }

    private void setChecked(int position, boolean isChecked) {
        checkedItems.put(position, isChecked);
    }

    private boolean isChecked(int position) {
        return checkedItems.get(position);
    }


    @Override
    public int getLayoutId() {
        return R.layout.adapter_checkbox;
    }


    @Override
    public void onBindViewHolder(final DistrictPickerAdapter.ViewHolder holder, final int position) {
        final Item item = data.get(position);
        // A recycled row may still show another position's check, so it is reset from the stored
        // state here.
        holder.text.setChecked(isChecked(position));
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the stored state is flipped; the checkbox toggles its own display on click,
                // so no redraw is requested.
                if (isChecked(position)) {
                    setChecked(position, false);
                } else {
                    setChecked(position, true);
                }
            }
        });
        holder.text.setText(item.getRegionName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        CheckBox text;

        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }


}
