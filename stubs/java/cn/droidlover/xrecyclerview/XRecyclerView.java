// Replacement for xrecyclerview's XRecyclerView (library not served): a RecyclerView with header and
// footer slots around its adapter, paging, and load-more once a scroll shows the last item while page < total.
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class XRecyclerView extends RecyclerView {
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private final Map<View, Integer> slotTypes = new IdentityHashMap<>();
    private SlotAdapter slotAdapter;
    private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;
    private int currentPage = 1;
    private int totalPage = 1;
    private boolean loadingMore;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XRecyclerView verticalLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        return this;
    }

    public XRecyclerView gridLayoutManager(Context context, int spanCount) {
        final GridLayoutManager manager = new GridLayoutManager(context, spanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return slotAdapter != null && slotAdapter.isSlot(position) ? manager.getSpanCount() : 1;
            }
        });
        setLayoutManager(manager);
        return this;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        slotAdapter = adapter == null ? null : new SlotAdapter(adapter);
        super.setAdapter(slotAdapter);
    }

    public boolean addHeaderView(View view) {
        return addSlot(headerViews, view);
    }

    public boolean addFooterView(View view) {
        return addSlot(footerViews, view);
    }

    public boolean removeFooterView(View view) {
        boolean removed = footerViews.remove(view);
        if (removed && slotAdapter != null) {
            slotAdapter.notifyDataSetChanged();
        }
        return removed;
    }

    // A copy, so that callers may remove footers while they walk it; null when there is none.
    public List<View> getFooterViewList() {
        return footerViews.isEmpty() ? null : new ArrayList<>(footerViews);
    }

    private boolean addSlot(List<View> slots, View view) {
        if (view == null || slots.contains(view)) {
            return false;
        }
        if (!slotTypes.containsKey(view)) {
            slotTypes.put(view, Integer.MIN_VALUE + slotTypes.size());
        }
        slots.add(view);
        if (slotAdapter != null) {
            slotAdapter.notifyDataSetChanged();
        }
        return true;
    }

    public void setPage(int currentPage, int totalPage) {
        this.currentPage = currentPage;
        this.totalPage = totalPage;
        loadingMore = false;
        if (getParent() instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) getParent()).setRefreshing(false);
        }
    }

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        onRefreshAndLoadMoreListener = listener;
    }

    public void onRefresh() {
        loadingMore = false;
        if (onRefreshAndLoadMoreListener != null) {
            onRefreshAndLoadMoreListener.onRefresh();
        }
    }

    // Called after each scroll and after each layout that changes the visible items; only a scroll
    // down to the last item loads more, so a list that fits the screen is not asked again and again.
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy <= 0 || onRefreshAndLoadMoreListener == null || loadingMore || currentPage >= totalPage
                || slotAdapter == null || slotAdapter.inner.getItemCount() == 0
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (last >= headerViews.size() + slotAdapter.inner.getItemCount() - 1) {
            loadingMore = true;
            onRefreshAndLoadMoreListener.onLoadMore(currentPage + 1);
        }
    }

    public interface OnRefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore(int page);
    }

    // Header views, then the user's adapter, then footer views.
    private class SlotAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        SlotAdapter(Adapter adapter) {
            inner = adapter;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + headerViews.size(), count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + headerViews.size(), count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + headerViews.size(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + headerViews.size(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        boolean isSlot(int position) {
            return position < headerViews.size() || position >= headerViews.size() + inner.getItemCount();
        }

        private View slotAt(int position) {
            return position < headerViews.size() ? headerViews.get(position)
                    : footerViews.get(position - headerViews.size() - inner.getItemCount());
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + inner.getItemCount() + footerViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            return isSlot(position) ? slotTypes.get(slotAt(position)) : inner.getItemViewType(position - headerViews.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            for (Map.Entry<View, Integer> slot : slotTypes.entrySet()) {
                if (slot.getValue() == viewType) {
                    return new ViewHolder(slot.getKey()) {
                    };
                }
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isSlot(position)) {
                inner.onBindViewHolder(holder, position - headerViews.size());
            }
        }
    }
}
