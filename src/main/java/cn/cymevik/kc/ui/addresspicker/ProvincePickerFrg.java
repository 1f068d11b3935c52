/*
 * Shows provinces sorted by the first letter of their initial, with a letter side bar for jumping
 * and a search box for filtering. Each loaded result is sorted in place and kept in provinces, and
 * every search starts again from that list. The adapter holds only what is currently shown, and
 * the header decoration reads that same adapter list. Decorations are added once, on the first
 * non-empty load.
 */
package cn.cymevik.kc.ui.addresspicker;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.cymevik.kc.R;
import cn.cymevik.kc.adapter.address.ProvincePickerAdapter;
import cn.cymevik.kc.adapter.carpicker.SortHeaderDecoration;
import cn.cymevik.kc.model.IListResults;
import cn.cymevik.kc.model.address.AddressResults;
import cn.cymevik.kc.present.PBasePager;
import cn.cymevik.kc.present.address.AddressPresenter;
import cn.cymevik.kc.ui.BasePagerFragment;
import cn.cymevik.kc.widget.ListDividerDecoration;

import com.xp.wavesidebar.WaveSideBar;

import java.util.List;

public class ProvincePickerFrg extends BasePagerFragment implements SearchView.OnQueryTextListener {
    /**
     * Created on the first createAdapter call and reused; the side bar, the search and the header
     * decoration all work on this one instance.
     */
    ProvincePickerAdapter adapter;

    @Override
    public Object newP() {
        return createPresenter();
    }

    /**
     * Kept from initRecyclerView so onDataLoaded can add decorations and move footer views.
     */
    XRecyclerView recyclerView;

    @BindView(R.id.sideBar)
    WaveSideBar mSideBar;
    private LinearLayoutManager layoutManager;
    private SortHeaderDecoration sortDecoration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so onCreateOptionsMenu runs and the search view gets installed.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public SimpleRecAdapter createAdapter() {
        if (adapter == null) {
            adapter = new ProvincePickerAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<AddressResults.Item, ProvincePickerAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, AddressResults.Item model, int tag, ProvincePickerAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    if (getActivity() != null && getActivity() instanceof AddressPickerAct)
                        ((AddressPickerAct) getActivity()).onProvincePick(model);
                }
            });
        }
        return adapter;
    }

    @Override
    public void initRecyclerView(XRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Full sorted result of the last load; each query filters this list again instead of the
     * adapter's current contents.
     */
    private List<AddressResults.Item> provinces;

    /**
     * Works by moving a hole. The pivot, the first item, is lifted out. A smaller item from the
     * right fills the hole at low, then a larger item from the left fills the hole at high, and
     * the pivot lands where the scans meet. Example with initials G, A, Z: high stops at A (index
     * 1), A moves to index 0, then low reaches 1 and the loops end, so G goes to 1, giving A, G,
     * Z, and 1 is returned. Items sharing a letter may change their relative order. Each item
     * needs a non-empty initial, since charAt(0) is read.
     */
    public static int partition(List<AddressResults.Item> array, int low, int high) {
        AddressResults.Item pivot = array.get(low);
        while (low < high) {
            while (low < high && array.get(high).getInitial().charAt(0) >= pivot.getInitial().charAt(0)) // 从后向前扫描 一旦大于枢轴
                high--;
            array.set(low, array.get(high));// 将较小的记录移动到低端
            while (low < high && array.get(low).getInitial().charAt(0) <= pivot.getInitial().charAt(0)) // 从前向后扫描 一旦小于枢轴
                low++;
            array.set(high, array.get(low));// 将较大的记录移动到高端
        }
        array.set(low, pivot);
        return low;
    }

    // sorts the items in place by the first letter of their initial
    public static void quickSort(List<AddressResults.Item> array, int low, int high) {
        // A range of zero or one item is already sorted. An empty list arrives as (0, -1) and
        // returns at once.
        if (low < high) {
            int pivotloc = partition(array, low, high);
            quickSort(array, low, pivotloc - 1);
            quickSort(array, pivotloc + 1, high);
        }
    }

    @Override
    public void onDataLoaded(int page, IListResults listResults) {
        provinces = listResults.getResults();
        // Sorting happens before the adapter is filled, and provinces keeps the sorted list for
        // later searches.
        quickSort(provinces, 0, provinces.size() - 1);

        // Pages above 1 append to the shown rows; page 1 or lower replaces them.
        if (page > 1) {
            createAdapter().addData(listResults.getResults());
        } else {
            createAdapter().setData(listResults.getResults());
        }

        if (contentLayout != null)
            contentLayout.getRecyclerView().setPage(page, MAX_PAGE);

        // With no rows the empty view is shown and no decoration is added.
        if (createAdapter().getItemCount() < 1) {
            if (contentLayout != null)
                contentLayout.showEmpty();
        } else {
            // Decorations are added only on the first non-empty load, so a later reload does not
            // stack extra headers or dividers. The header decoration reads the adapter's own list,
            // so that the headers follow a search.
            if (recyclerView.getItemDecorationCount() == 0) {
                sortDecoration = new SortHeaderDecoration(getContext(), (List) adapter.getDataSource());
                // Footer views are detached before the two decorations are added and then
                // reattached in their original order.
                List<View> footerViewList = recyclerView.getFooterViewList();
                if (footerViewList != null)
                    for (View footView : footerViewList)
                        recyclerView.removeFooterView(footView);

                recyclerView.addItemDecoration(sortDecoration);
                ListDividerDecoration decoration = new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL);
                decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider));
                recyclerView.addItemDecoration(decoration);
                if (footerViewList != null)
                    for (View footView : footerViewList)
                        recyclerView.addFooterView(footView);
            }
        }
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        mSideBar.setOnTouchLetterChangeListener(new WaveSideBar.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // findPosition returns -1 when no row matches the touched letter, and the list
                // then stays put. Otherwise the matching row is scrolled to the top edge with zero
                // offset.
                int position = adapter.findPosition(letter.charAt(0));
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getActivity().getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        // Registers this fragment for both submit and typing events of the search view.
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_branch_picker;
    }

    @Override
    public String getRequestParams() {
        // Fixed request parameter for the province level; unlike the city and district steps, no
        // arguments are read.
        return "1";
    }

    @Override
    public PBasePager createPresenter() {
        return new AddressPresenter();
    }

    /**
     * An empty query restores the full sorted list; any other text filters the full list (not what
     * an earlier query left). Returning false leaves the SearchView's default handling in place.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        adapter.setData(provinces);
        if (!TextUtils.isEmpty(s))
            adapter.filter(s);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Same steps as onQueryTextSubmit, so the list filters while the user types.
        adapter.setData(provinces);
        if (!TextUtils.isEmpty(s))
            adapter.filter(s);
        return false;
    }
}
