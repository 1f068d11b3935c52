/*
 * Middle step of the car picker: lists the series of the brand passed in the arguments and reports
 * the choice to CarPickerAct. Depending on the click tag, a tap either goes on to the model step
 * or ends the picker with that series. A menu action ends the picker with the brand alone.
 */
package cn.cymevik.kc.ui.carpicker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.cymevik.kc.R;
import cn.cymevik.kc.adapter.carpicker.CarSeriesPickerAdapter;
import cn.cymevik.kc.model.carpicker.CarSeriesResults;
import cn.cymevik.kc.present.PBasePager;
import cn.cymevik.kc.present.carpicker.CarSeriesPresenter;
import cn.cymevik.kc.ui.BasePagerFragment;
import cn.cymevik.kc.widget.ListDividerDecoration;

public class CarSeriesPickerFrg extends BasePagerFragment {

    /**
     * Made once by createAdapter; its click callback routes each tap to the activity.
     */
    CarSeriesPickerAdapter adapter;

    @Override
    public Object newP() {
        return createPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the select-all action from menu_select_all to show.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_select_all, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_select_all) {
            //传null代表全选
            ((CarPickerAct) getActivity()).onSerialPickOnly(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public SimpleRecAdapter createAdapter() {
        if (adapter == null) {
            adapter = new CarSeriesPickerAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<CarSeriesResults.Item, CarSeriesPickerAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, CarSeriesResults.Item model, int tag, CarSeriesPickerAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // A tap outside a CarPickerAct host is ignored.
                    if (getActivity() != null && getActivity() instanceof CarPickerAct) {
                        // Tag 1 opens the model list for this series through onSerialPick; any
                        // other tag finishes the picker with [brand, series] through
                        // onSerialPickOnly.
                        if (tag == 1) {
                            ((CarPickerAct) getActivity()).onSerialPick(model);
                        } else {
                            ((CarPickerAct) getActivity()).onSerialPickOnly(model);
                        }
                    }
                }
            });
        }
        return adapter;
    }

    @Override
    public void initRecyclerView(XRecyclerView recyclerView) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        ListDividerDecoration divider = new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        divider.setDrawable(android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.divider));
        recyclerView.addItemDecoration(divider);
    }

    @Override
    public String getRequestParams() {
        // The brand id that CarPickerAct stores under EXTRA_INDEX in onBrandPick or its back
        // handler. It is the request parameter for CarSeriesPresenter, and null when there are no
        // arguments.
        return getArguments() != null ? getArguments().getString(Intent.EXTRA_INDEX) : null;
    }

    @Override
    public PBasePager createPresenter() {
        return new CarSeriesPresenter();
    }
}
