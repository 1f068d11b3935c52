/*
 * Feeds a RecyclerView list of car brands: each row shows a brand name and an icon loaded over the
 * network, and a row tap goes to the registered item-click listener with tag 0. filter narrows the
 * shown items by a substring of the brand name. positionForInitial maps a letter to the first row
 * whose initial matches, so a caller can jump to that letter's section.
 */
package cn.cymevik.kc.adapter.carpicker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.cymevik.kc.R;
import cn.cymevik.kc.model.carpicker.CarBrandResults;

import java.util.ArrayList;
import java.util.List;

public class CarBrandPickerAdapter extends SimpleRecAdapter<CarBrandResults.Item, CarBrandPickerAdapter.ViewHolder> {
    public CarBrandPickerAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        // Row holders are always built through createViewHolder, so that one method decides the
        // holder type.
        return createViewHolder(view);
    }

    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_car_brand;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CarBrandResults.Item item = data.get(position);
        holder.carBrandName.setText(item.getBrandName());
        // The icon address is built from the brand id, and the launcher icon is passed for both
        // image options.
        ILFactory.getLoader().loadNet(holder.carBrandIcon, "https://assets.che300.com/theme/images/brand/large/b" + item.getBrandId() + ".jpg", new ILoader.Options(R.mipmap.ic_launcher, R.mipmap.ic_launcher));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    // The listener gets the position captured when this row was bound, plus tag 0
                    // for a whole-row tap.
                    getRecItemClick().onItemClick(position, item, 0, holder);
                }
            }
        });
    }

    /**
     * Matching is a case-sensitive String.contains test, so an empty text keeps every item; the
     * matches go to setData in their original order.
     */
    public void filter(String text) {
        List<CarBrandResults.Item> filterList = new ArrayList<CarBrandResults.Item>();
        for (CarBrandResults.Item mSortModel : data) {
            String name = mSortModel.getBrandName();
            if (name.contains(text)) {
                filterList.add(mSortModel);
            }
        }
        setData(filterList);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.carBrandIcon)
        ImageView carBrandIcon;
        @BindView(R.id.carBrandName)
        TextView carBrandName;

        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }



    //跳转到前缀相同的部分
        public int positionForInitial(int initialVal) {
            // Compares the upper-cased first char of each initial with initialVal as a char code
            // and returns the first match, or -1 if none matches; e.g. 'B' (66) against initials
            // "a","b" gives 1. An empty initial throws on charAt(0).
            for (int i = 0; i < getItemCount(); i++) {
                String sortStr = getDataSource().get(i).getInitial();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == initialVal) {
                    return i;
                }
            }

            return -1;
        }
}
