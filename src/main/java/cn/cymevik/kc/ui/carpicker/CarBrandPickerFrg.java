/*
 * Shows the first step of the car picker: a brand list loaded through CarBrandPresenter, with a
 * letter side bar for jumping and a toolbar search that filters the list. The base pager fragment
 * drives the calls. initRecyclerView stores the list and its layout manager, createAdapter builds
 * the adapter once, and onDataLoaded keeps the full result in brandItems and attaches decorations
 * on the first load. A tapped brand goes to the hosting CarPickerAct through onBrandPick, which
 * moves on to the series step.
 */
package cn.cymevik.kc.ui.carpicker;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.cymevik.kc.R;
import cn.cymevik.kc.adapter.carpicker.CarBrandPickerAdapter;
import cn.cymevik.kc.adapter.carpicker.SortHeaderDecoration;
import cn.cymevik.kc.model.IListResults;
import cn.cymevik.kc.model.carpicker.CarBrandResults;
import cn.cymevik.kc.present.PBasePager;
import cn.cymevik.kc.present.carpicker.CarBrandPresenter;
import cn.cymevik.kc.ui.BasePagerFragment;
import cn.cymevik.kc.widget.ListDividerDecoration;

import com.xp.wavesidebar.WaveSideBar;

import java.util.List;

public class CarBrandPickerFrg extends BasePagerFragment implements SearchView.OnQueryTextListener {

    @BindView(R.id.sideBar)
    WaveSideBar mSideBar;
    /**
     * Not bound by Butter Knife; it is set in initRecyclerView and read in onDataLoaded, which
     * counts its decorations and moves its footers.
     */
    XRecyclerView recyclerView;

    CarBrandPickerAdapter adapter;

    private LinearLayoutManager layoutManager;

    private SortHeaderDecoration sectionDecoration;

    /**
     * The complete list from the last load; each search starts again from it, so filters never
     * stack.
     */
    private List<CarBrandResults.Item> brandItems;

    @Override
    public Object newP() {
        return createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is not called and the search action never appears.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public SimpleRecAdapter createAdapter() {
        // The adapter and its click callback are made once and reused whenever the base class asks
        // again.
        if (adapter == null) {
            adapter = new CarBrandPickerAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<CarBrandResults.Item, CarBrandPickerAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, CarBrandResults.Item model, int tag, CarBrandPickerAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Only a CarPickerAct host receives the pick; under any other activity, or
                    // once detached, a tap does nothing beyond the default callback handling.
                    if (getActivity() != null && getActivity() instanceof CarPickerAct) {
                        ((CarPickerAct) getActivity()).onBrandPick(model);
                    }
                }
            });
        }
        return adapter;
    }

    @Override
    public void initRecyclerView(XRecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        // Kept in a field because the side bar listener scrolls through it.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onDataLoaded(int page, IListResults listResults) {
        super.onDataLoaded(page, listResults);
        this.brandItems = listResults.getResults();

        // Decorations are added only on the first load. The section headers read the adapter's own
        // list, so that they follow a search.
        if (recyclerView.getItemDecorationCount() == 0) {

            sectionDecoration = new SortHeaderDecoration(getContext(), (List) adapter.getDataSource());

            // The footer list is read once and used by both loops, so the same views go back in
            // the same order.
            List<View> footerViewList = recyclerView.getFooterViewList();
            if (footerViewList != null) {
                for (View view : footerViewList) {
                    recyclerView.removeFooterView(view);
                }
            }
            recyclerView.addItemDecoration(sectionDecoration);
            ListDividerDecoration divider = new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL);

            divider.setDrawable(android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.divider));
            recyclerView.addItemDecoration(divider);

            // addItemDecoration 之后需要重新addFooterView
            if (footerViewList != null) {
                for (View view : footerViewList) {
                    recyclerView.addFooterView(view);
                }
            }
        }
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        //设置字母变化监听
        mSideBar.setOnTouchLetterChangeListener(new WaveSideBar.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {

                // Only the letter's first character is used. positionForInitial returns -1 when no
                // brand starts with it, and then the list stays where it is.
                int section = adapter.positionForInitial(letter.charAt(0));
                if (section != -1) {
                    // Offset 0 puts the first brand for that letter at the top edge: touching B
                    // with the first B brand at position 12 shows item 12 first.
                    layoutManager.scrollToPositionWithOffset(section, 0);
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates with the activity's inflater rather than the one passed in; the search action's
        // SearchView then reports each edit and submit to this fragment.
        getActivity().getMenuInflater().inflate(R.menu.menu_search, menu);
        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_branch_picker;
    }

    @Override
    public String getRequestParams() {
        // The brand list takes no request parameter, unlike the series and model steps, which pass
        // the chosen id.
        return null;
    }

    @Override
    public PBasePager createPresenter() {
        return new CarBrandPresenter();
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        // A null or empty query restores the full list; other text filters the full list, not what
        // an earlier query left. Returning false leaves the default SearchView handling in place.
        adapter.setData(brandItems);
        if (!TextUtils.isEmpty(text)) {
            adapter.filter(text);
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        // This runs on every edit, so deleting characters widens the result again: going from "Au"
        // back to "A" refilters the full list with "A".
        adapter.setData(brandItems);
        if (!TextUtils.isEmpty(text)) {
            adapter.filter(text);
        }
        return false;
    }
}
