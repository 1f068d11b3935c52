/*
 * Lists the cities of one province, loaded by an AddressPresenter with the province region id that
 * AddressPickerAct put in the arguments. A row click is forwarded to the hosting AddressPickerAct.
 * Tag 1 goes on to the district step through onCityPick; any other tag ends the picker through
 * onCityPickOnly.
 */
package cn.cymevik.kc.ui.addresspicker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.cymevik.kc.R;
import cn.cymevik.kc.adapter.address.CityPickerAdapter;
import cn.cymevik.kc.model.address.AddressResults;
import cn.cymevik.kc.present.PBasePager;
import cn.cymevik.kc.present.address.AddressPresenter;
import cn.cymevik.kc.ui.BasePagerFragment;
import cn.cymevik.kc.widget.ListDividerDecoration;

public class CityPickerFrg extends BasePagerFragment {
    @Override
    public Object newP() {
        return createPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment contribute to the toolbar menu while it is shown.
        setHasOptionsMenu(true);
    }

    CityPickerAdapter adapter;

    @Override
    public SimpleRecAdapter createAdapter() {
        // Built on the first call and returned as the same instance afterwards, so the click
        // callback is attached only once.
        if (adapter == null) {
            adapter = new CityPickerAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<AddressResults.Item, CityPickerAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, AddressResults.Item model, int tag, CityPickerAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // The click is dropped if the fragment is detached or hosted by some other
                    // activity.
                    if (getActivity() != null && getActivity() instanceof AddressPickerAct) {
                        if (tag == 1) {
                            ((AddressPickerAct) getActivity()).onCityPick(model);
                        } else {
                            ((AddressPickerAct) getActivity()).onCityPickOnly(model);
                        }
                    }
                }
            });
        }
        return adapter;
    }

    @Override
    public void initRecyclerView(XRecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Draws the divider drawable between rows.
        ListDividerDecoration decoration = new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider));
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public String getRequestParams() {
        // Null when no arguments were set; otherwise the region id stored under Intent.EXTRA_INDEX
        // by onProvincePick or onBackPressed.
        return getArguments() != null ? getArguments().getString(Intent.EXTRA_INDEX) : null;
    }

    @Override
    public PBasePager createPresenter() {
        return new AddressPresenter();
    }
}
