/*
 * Lists the districts of one city and lets the user check several of them, with menu actions to
 * toggle check-all and to commit. The toggle state lives in allSelected, which drives both the
 * adapter's check state and the menu title. The commit action hands the adapter's checked items to
 * AddressPickerAct.onDistrictPick, which closes the picker. The city region id comes from the
 * arguments, as in CityPickerFrg.
 */
package cn.cymevik.kc.ui.addresspicker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.cymevik.kc.R;
import cn.cymevik.kc.adapter.address.DistrictPickerAdapter;
import cn.cymevik.kc.model.address.AddressResults;
import cn.cymevik.kc.present.PBasePager;
import cn.cymevik.kc.present.address.AddressPresenter;
import cn.cymevik.kc.ui.BasePagerFragment;
import cn.cymevik.kc.widget.ListDividerDecoration;

public class DistrictPickerFrg extends BasePagerFragment {
    @Override
    public Object newP() {
        return createPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the menu_multi_select actions would not be added to the toolbar.
        setHasOptionsMenu(true);
    }

    DistrictPickerAdapter adapter;
    /**
     * Flipped only by the selection action; it sets both the adapter's check-all state and that
     * action's title.
     */
    boolean allSelected = false;

    @Override
    public SimpleRecAdapter createAdapter() {
        if (adapter == null) {
            adapter = new DistrictPickerAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<AddressResults.Item, DistrictPickerAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, AddressResults.Item model, int tag, DistrictPickerAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    if (getActivity() != null && getActivity() instanceof AddressPickerAct) {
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
        // Runs again after invalidateOptionsMenu, so the title names what the next tap will do:
        // "全不选" (uncheck all) once everything is checked, "全选" (check all) otherwise.
        MenuItem selectItem = menu.findItem(R.id.action_selection);
        if (allSelected)
            selectItem.setTitle("全不选");
        else
            selectItem.setTitle("全选");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The order matters: flip the flag, apply it to the adapter, then invalidate so
        // onPrepareOptionsMenu relabels the action. Commit passes the checked items, possibly
        // none, to the activity.
        if (item.getItemId() == R.id.action_selection) {
            allSelected = !allSelected;
            adapter.setAllChecked(allSelected);
            getActivity().invalidateOptionsMenu();
        } else if (item.getItemId() == R.id.action_commit) {
            ((AddressPickerAct) getActivity()).onDistrictPick(adapter.getCheckedItems());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initRecyclerView(XRecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        ListDividerDecoration decoration = new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider));
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public String getRequestParams() {
        // Null without arguments; otherwise the city region id stored under Intent.EXTRA_INDEX by
        // onCityPick or onBackPressed.
        return getArguments() != null ? getArguments().getString(Intent.EXTRA_INDEX) : null;
    }

    @Override
    public PBasePager createPresenter() {
        return new AddressPresenter();
    }
}
