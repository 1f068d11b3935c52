/*
 * All-friends tab. It supplies the base pager with a lazily created FriendAdapter, a one-column
 * list, a FriendPresenter and the request value "0". When the list is empty it shows the base
 * StateView with its own message, a blank hint line and an invite button. That button starts
 * ShareAct from the hosting activity.
 */
package cn.cymevik.kc.ui.friend;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.cymevik.kc.R;
import cn.cymevik.kc.adapter.friend.FriendAdapter;
import cn.cymevik.kc.model.friend.FriendResult;
import cn.cymevik.kc.present.PBasePager;
import cn.cymevik.kc.present.friend.FriendPresenter;
import cn.cymevik.kc.ui.BasePagerFragment;
import cn.cymevik.kc.ui.share.ShareAct;
import cn.cymevik.kc.widget.StateView;

public class AllFriendFragment extends BasePagerFragment {

    /**
     * Built once on the first createAdapter call and returned unchanged on later calls.
     */
    FriendAdapter adapter;

    @Override
    public Object newP() {
        return createPresenter();
    }

    @Override
    public SimpleRecAdapter createAdapter() {
        if (adapter == null) {
            adapter = new FriendAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<FriendResult.Item, FriendAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, FriendResult.Item model, int tag, FriendAdapter.ViewHolder holder) {
                    // Passes the tap straight to the base callback; no tab-specific navigation
                    // happens on row clicks.
                    super.onItemClick(position, model, tag, holder);
                }
            });
        }
        return adapter;
    }

    @Override
    public StateView createEmptyView() {
        StateView stateView = super.createEmptyView();

        // Casting to LinearLayout ties this code to a stateRootView declared as a LinearLayout;
        // any other container type fails here.
        LinearLayout root = (LinearLayout) (stateView.findViewById(R.id.stateRootView));


        stateView.getTvMsg().setTextColor(getResources().getColor(R.color.c_666666));
        stateView.setMsg("暂时没有好友哦");

        TextView tv = new TextView(getContext());
        tv.setText("");
        tv.setPadding(100, 0, 100, 0);
        tv.setTextSize(12);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color.hint_color));
        root.addView(tv);

        // addView has just given the child default LinearLayout params, which is why the cast
        // succeeds; the margins, padding, width 500 and height 120 are pixels, so the button's
        // physical size varies with screen density.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
        params.topMargin = 10;
        params.gravity = Gravity.CENTER;


        Button btn = new Button(getContext());
        btn.setTextColor(Color.WHITE);
        btn.setBackgroundResource(R.drawable.button_selector);
        btn.setText("去邀请");
        root.addView(btn);


        LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams) btn.getLayoutParams();
        btnParams.topMargin = 50;
        btnParams.width = 500;
        btnParams.height = 120;


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAct.launcher(getActivity());
            }
        });

        return stateView;
    }

    @Override
    public void initRecyclerView(XRecyclerView recyclerView) {
        // One span makes the grid manager behave as a single vertical list.
        recyclerView.gridLayoutManager(context, 1);
    }

    @Override
    public String getRequestParams() {
        // The value that separates this tab's request from the "1" and "3" used by the sibling
        // tabs.
        return String.valueOf(0);
    }

    @Override
    public PBasePager createPresenter() {
        return new FriendPresenter();
    }

}
