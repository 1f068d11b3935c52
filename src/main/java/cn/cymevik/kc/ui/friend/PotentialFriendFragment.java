/*
 * Potential-friends tab: supplies the base pager with a lazily created FriendAdapter, a one-column
 * list, a FriendPresenter and the request value "3". Unlike the other two friend tabs it keeps the
 * base empty view, with no invite button.
 */
package cn.cymevik.kc.ui.friend;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.cymevik.kc.adapter.friend.FriendAdapter;
import cn.cymevik.kc.model.friend.FriendResult;
import cn.cymevik.kc.present.PBasePager;
import cn.cymevik.kc.present.friend.FriendPresenter;
import cn.cymevik.kc.ui.BasePagerFragment;

public class PotentialFriendFragment extends BasePagerFragment {

    /**
     * Created on the first createAdapter call and reused, so the tab keeps one adapter for its
     * lifetime.
     */
    FriendAdapter adapter;

    @Override
    public Object newP() {
        return createPresenter();
    }

    @Override
    public void initRecyclerView(XRecyclerView recyclerView) {
        recyclerView.gridLayoutManager(context, 1);
    }

    @Override
    public SimpleRecAdapter createAdapter() {
        if (adapter == null) {
            adapter = new FriendAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<FriendResult.Item, FriendAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, FriendResult.Item model, int tag, FriendAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                }
            });
        }
        return adapter;
    }

    @Override
    public String getRequestParams() {
        // Separates this tab's request from the "0" and "1" values returned by AllFriendFragment
        // and ActiveFriendFragment.
        return String.valueOf(3);
    }

    @Override
    public PBasePager createPresenter() {
        return new FriendPresenter();
    }

}
