/*
 * Lists regions by name, one text row each, and reports a tap on a row to the item-click listener
 * with tag 0. The adapter can narrow the shown list to names containing a query. It can also find
 * the first row whose initial matches a given letter, which lets the list jump to that letter.
 */
package cn.cymevik.kc.adapter.address;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.cymevik.kc.R;
import cn.cymevik.kc.model.address.AddressResults.Item;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ProvincePickerAdapter extends SimpleRecAdapter<Item, ProvincePickerAdapter.ViewHolder> {

    public ProvincePickerAdapter(Context context) {
        super(context);
    }

    @Override
    public ProvincePickerAdapter.ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }


    @Override
    public int getLayoutId() {
        return R.layout.adapter_txt;
    }


    @Override
    public void onBindViewHolder(final ProvincePickerAdapter.ViewHolder holder, final int position) {
        final Item item = data.get(position);
        holder.text.setText(item.getRegionName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null)
                    getRecItemClick().onItemClick(position, item, 0, holder);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        TextView text;

        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }


    public void filter(String queryText) {
        // Searches the current data, so after one filter a second filter sees only the rows the
        // first one kept.
        List<Item> data = new ArrayList<>();
        for (Item item : this.data) {
            if (item.getRegionName().contains(queryText)) {
                data.add(item);
            }
        }
        setData(data);
    }

    /**
     * 查询第一个指定首字母的地址的位置，没有则返回-1
     */
    public int findPosition(int letter) {
        for (int i = 0; i < getItemCount(); i++) {
            Item item = getDataSource().get(i);
            // Only the first character of the initial is used, upper-cased, so every item's
            // initial must be non-empty. Example: the letter 'B' matches an item whose initial is
            // "b" or "Bj".
            char initial = item.getInitial().toUpperCase().charAt(0);
            if (initial == letter) {
                return i;
            }
        }
        return -1;
    }


}
