/*
 * Active-friends tab. It gives BasePagerFragment a FriendAdapter, a single-column list, a
 * FriendPresenter and the request value "1". Its empty state reuses the base StateView, replaces
 * the message, and appends a blank text line and an invite button that opens ShareAct.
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

public class ActiveFriendFragment extends BasePagerFragment {

    /**
     * Created lazily by createAdapter and reused afterward, so every call returns the same
     * instance with the same click callback.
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
                    // Only delegates to the base callback, so tapping a friend row has no action
                    // specific to this tab.
                    super.onItemClick(position, model, tag, holder);
                }
            });
        }
        return adapter;
    }

    @Override
    public StateView createEmptyView() {
        StateView stateView = super.createEmptyView();

        // The root must be a LinearLayout, both for this cast and for the
        // LinearLayout.LayoutParams casts below.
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

        // The params are read after addView because the parent assigns default LinearLayout params
        // at that point; before it getLayoutParams would return null. Padding, margins and sizes
        // here are raw pixel values, not scaled for screen density.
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
        // A grid with one span lays the friends out as a plain vertical list.
        recyclerView.gridLayoutManager(context, 1);
    }

    @Override
    public String getRequestParams() {
        // This tab's request value; AllFriendFragment returns "0" and PotentialFriendFragment "3"
        // for the same method.
        return String.valueOf(1);
    }

    @Override
    public PBasePager createPresenter() {
        return new FriendPresenter();
    }

}
