/*
 * Last step of the car picker: lists the models of the chosen series, lets the user check several,
 * and hands the checked ones to CarPickerAct. The series id comes from the fragment arguments and
 * is the request parameter for CarModelPresenter. An options menu toggles check-all and commits
 * the selection.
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
import cn.cymevik.kc.adapter.carpicker.CarModelPickerAdapter;
import cn.cymevik.kc.model.carpicker.CarModelResults;
import cn.cymevik.kc.present.PBasePager;
import cn.cymevik.kc.present.carpicker.CarModelPresenter;
import cn.cymevik.kc.ui.BasePagerFragment;
import cn.cymevik.kc.widget.ListDividerDecoration;

public class CarModelPickerFrg extends BasePagerFragment {

    CarModelPickerAdapter adapter;
    /**
     * Tracks the last check-all action; it is not recomputed from single checks, so it flips on
     * each menu press and sets the menu title.
     */
    boolean allSelected = false;

    @Override
    public Object newP() {
        return createPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables the options menu, which holds the check-all toggle and the commit action.
        setHasOptionsMenu(true);
    }

    @Override
    public SimpleRecAdapter createAdapter() {
        if (adapter == null) {
            adapter = new CarModelPickerAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<CarModelResults.Item, CarModelPickerAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, CarModelResults.Item model, int tag, CarModelPickerAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    if (getActivity() != null && getActivity() instanceof CarPickerAct) {
                    }
                }
            });
        }
        return adapter;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_multi_select, menu);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem menuItem = menu.findItem(R.id.action_selection);
        // Runs again after invalidateOptionsMenu, so the title names the next action: "全不选"
        // (select none) once the toggle has checked all, "全选" (select all) otherwise.
        if (allSelected) {
            menuItem.setTitle("全不选");
        } else {
            menuItem.setTitle("全选");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_selection) {
            // Flip first, then apply to the adapter, then rebuild the menu. Starting from false,
            // one press checks every model and the title turns to the select-none label.
            allSelected = !allSelected;
            adapter.checkAll(allSelected);
            getActivity().invalidateOptionsMenu();
        } else if (item.getItemId() == R.id.action_commit) {
            ((CarPickerAct) getActivity()).onModelPick(adapter.getCheckedItems());
        }
        return super.onOptionsItemSelected(item);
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
        // The series id that CarPickerAct.onSerialPick stores under EXTRA_INDEX; null when there
        // are no arguments.
        return getArguments() != null ? getArguments().getString(Intent.EXTRA_INDEX) : null;
    }

    @Override
    public PBasePager createPresenter() {
        return new CarModelPresenter();
    }
}
