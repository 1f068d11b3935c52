/*
 * Lists car models as checkable rows and records which rows are checked in a SparseBooleanArray
 * keyed by position. setData resets every row to unchecked, checkAll sets them all at once, a
 * CheckBox tap flips one position's flag, and getCheckedItems turns the flags back into items.
 * Because the keys are positions, the flags describe the items only while the data list stays the
 * same.
 */
package cn.cymevik.kc.adapter.carpicker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.cymevik.kc.R;
import cn.cymevik.kc.model.carpicker.CarModelResults;

import java.util.ArrayList;
import java.util.List;

public class CarModelPickerAdapter extends SimpleRecAdapter<CarModelResults.Item, CarModelPickerAdapter.ViewHolder> {


    public CarModelPickerAdapter(Context context) {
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
        return R.layout.adapter_checkbox;
    }

    /**
     * Maps a position to its checked flag; checkAll puts one entry for each data item.
     */
    SparseBooleanArray checkedStates = new SparseBooleanArray();

    public List<CarModelResults.Item> getCheckedItems() {
        List<CarModelResults.Item> checkedList = new ArrayList<>();

        // Uses i both as index and as key, which holds because checkAll fills keys 0 to size-1 and
        // taps only overwrite existing positions.
        for (int i = 0; i < checkedStates.size(); i++) {
            if (checkedStates.get(i)) {
                checkedList.add(getDataSource().get(i));
            }
        }

        // When every item is checked the result is empty, so all checked and none checked return
        // the same thing; e.g. 3 items with 3 checked gives an empty list.
        if (checkedList.size() == getDataSource().size()) {
            checkedList = new ArrayList<>();
        }

        return checkedList;
    }

    @Override
    public void setData(List data) {
        super.setData(data);

        // New data starts fully unchecked, and checkAll also refreshes the list.
        checkAll(false);
    }

    public void checkAll(boolean checked) {
        // Clearing first removes flags for positions past the end of a shorter new list.
        checkedStates.clear();

        for (int i = 0; i < getDataSource().size(); i++) {
            checkedStates.put(i, checked);
        }

        notifyDataSetChanged();
    }

    private void setItemChecked(int index, boolean checked) {
        checkedStates.put(index, checked);
    }

    private boolean isItemChecked(int index) {
        return checkedStates.get(index);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CarModelResults.Item item = data.get(position);

        // The state is set on each bind because a recycled row would otherwise show the check of
        // the item it held before.
        holder.text.setChecked(isItemChecked(position));
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox flips its own display on click, so only the flag is changed here,
                // with no refresh.
                if (isItemChecked(position)) {
                    setItemChecked(position, false);
                } else {
                    setItemChecked(position, true);
                }
            }
        });
        holder.text.setText(item.getModelName());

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
