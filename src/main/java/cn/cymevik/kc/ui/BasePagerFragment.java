package cn.cymevik.kc.ui;

import android.os.Bundle;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.cymevik.kc.R;
import cn.cymevik.kc.model.IListResults;
import cn.cymevik.kc.present.PBasePager;
import cn.cymevik.kc.widget.StateView;

/**
 * Base of the paged lists: the presenter loads page 1 at start and on pull-to-refresh, the next
 * page when the list's end shows, and hands each page back to showData. Subclasses give the
 * adapter, the list's layout, the request argument and the presenter.
 */
public abstract class BasePagerFragment extends XFragment {
    /**
     * Pages are asked for until one comes back empty.
     */
    protected static final int MAX_PAGE = 1000;

    @BindView(R.id.contentLayout)
    protected XRecyclerContentLayout contentLayout;

    StateView errorView;

    private boolean viewsReady;

    public abstract SimpleRecAdapter createAdapter();

    public abstract void initRecyclerView(XRecyclerView recyclerView);

    /**
     * First argument of every PBasePager.loadData call.
     */
    public abstract String getRequestParams();

    public abstract PBasePager createPresenter();

    @Override
    public int getLayoutId() {
        return R.layout.frg_base_pager;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        ((PBasePager) getP()).loadData(getRequestParams(), 1);
    }

    /**
     * Sets up the list once: layout manager, adapter, refresh and load-more, empty and error views.
     */
    public void initViews() {
        if (viewsReady) {
            return;
        }
        viewsReady = true;
        XRecyclerView recyclerView = contentLayout.getRecyclerView();
        initRecyclerView(recyclerView);
        recyclerView.setAdapter(createAdapter());
        recyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                ((PBasePager) getP()).loadData(getRequestParams(), 1);
            }

            @Override
            public void onLoadMore(int page) {
                ((PBasePager) getP()).loadData(getRequestParams(), page);
            }
        });
        contentLayout.emptyView(createEmptyView());
        errorView = new StateView(context);
        contentLayout.errorView(errorView);
    }

    public StateView createEmptyView() {
        return new StateView(context);
    }

    public void showData(int page, IListResults results) {
        contentLayout.showContent();
        onDataLoaded(page, results);
    }

    /**
     * Fills the list with page 1, or appends a later page; an empty list shows the empty view.
     */
    public void onDataLoaded(int page, IListResults results) {
        if (page > 1) {
            createAdapter().addData(results.getResults());
        } else {
            createAdapter().setData(results.getResults());
        }
        contentLayout.getRecyclerView().setPage(page, MAX_PAGE);
        if (createAdapter().getItemCount() < 1) {
            contentLayout.showEmpty();
        }
    }

    public void showError(NetError error) {
        switch (error.getType()) {
            case NetError.ParseError:
                errorView.setMsg("数据解析异常");
                break;
            case NetError.AuthError:
                errorView.setMsg("身份验证异常");
                break;
            case NetError.NoConnectError:
                errorView.setMsg("网络无连接");
                break;
            case NetError.NoDataError:
                errorView.setMsg("数据为空");
                break;
            default:
                errorView.setMsg(error.getMessage());
                break;
        }
        contentLayout.showError();
    }
}
