/*
 * Lists grabbed ThreadResults.Item rows in the swipeable adapter_thread_swipe layout on top of
 * SimpleRecAdapter. bindData fills seller, car, date and coin price, then picks a badge for the
 * single threadStatus image: first from the status code and, if that yields none, from the purpose
 * value. Swiping reveals a delete button that opens a confirmation dialog; confirming asks a new
 * ThreadPagerPresenter to delete the item with type 2. removeElement and removeItem take an item
 * out of the list and notify the RecyclerView, so the surviving rows rebind with fresh positions.
 */
package cn.cymevik.kc.adapter.thread;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.cymevik.kc.R;
import cn.cymevik.kc.kit.AppKit;
import cn.cymevik.kc.kit.DateKit;
import cn.cymevik.kc.model.thread.ThreadResults;
import cn.cymevik.kc.present.thread.ThreadPagerPresenter;
import cn.cymevik.kc.ui.dialog.ContractTipDialog;
import cn.cymevik.kc.widget.SwipeItemLayout;

public class GrabThreadAdapter extends SimpleRecAdapter {

    public GrabThreadAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public RecyclerView.ViewHolder newViewHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because newViewHolder only creates this class's ViewHolder.
        bindData((GrabThreadAdapter.ViewHolder) viewHolder, position);
    }

    @Override
    public void removeElement(Object element) {
        // A caller passing anything other than a ThreadResults.Item gets a ClassCastException
        // here.
        removeItem((ThreadResults.Item) element);
    }

    public GrabThreadAdapter.ViewHolder createViewHolder(View v) {
        return new GrabThreadAdapter.ViewHolder(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_thread_swipe;
    }

    public void bindData(final GrabThreadAdapter.ViewHolder holder, final int postion) {
        final ThreadResults.Item data = (ThreadResults.Item) this.data.get(postion);
        // Only level "S" shows an icon; a null, empty or other level hides it.
        if (!TextUtils.isEmpty(data.getLevel()) && data.getLevel().equals("S")) {
            holder.threadLavel.setVisibility(View.VISIBLE);
            holder.threadLavel.setImageResource(R.mipmap.ic_level_s);
        } else {
            holder.threadLavel.setVisibility(View.GONE);
        }
        if (data.getCreateDate() != null) {
            holder.date.setText(DateKit.getThreadDate(data.getCreateDate()));
        } else {
            holder.date.setText("");
        }
        holder.price.setVisibility(View.VISIBLE);
        holder.price.setText("币" + data.getNeedRomaCoinsCount());
        holder.sellerName.setText(data.getSellerName());
        holder.carModel.setText(data.getCity() + " " + data.getBrand() + " " + data.getModel());
        holder.carDetail.setText(data.getSubTitle());
        // Four codes map to icons, and 申诉成功 reuses the same icon as 无效. Any other code hides the
        // badge.
        if (data.getStatus() != null) {
            holder.threadStatus.setVisibility(View.VISIBLE);
            if (data.getStatus() == ThreadResults.ThreadStatus.无效.getCode()) {
                holder.threadStatus.setImageResource(R.mipmap.ic_car_invalid);
            } else if (data.getStatus() == ThreadResults.ThreadStatus.完成收车.getCode()) {
                holder.threadStatus.setImageResource(R.mipmap.ic_car_buyed);
            } else if (data.getStatus() == ThreadResults.ThreadStatus.申诉中.getCode()) {
                holder.threadStatus.setImageResource(R.mipmap.ic_car_complain);
            } else if (data.getStatus() == ThreadResults.ThreadStatus.申诉成功.getCode()) {
                holder.threadStatus.setImageResource(R.mipmap.ic_car_invalid);
            } else {
                holder.threadStatus.setVisibility(View.GONE);
            }

        } else {
            holder.threadStatus.setVisibility(View.GONE);
        }
        // This reuses visibility as the signal that the status gave no badge, so the status block
        // above must run first. A purpose value outside "1" to "4" leaves the badge hidden.
        if (holder.threadStatus.getVisibility() == View.GONE) {
            if (!TextUtils.isEmpty(data.getPurposeMerge())) {
                //1-意向 2-意向品牌不符 3-放弃意向 4-继续跟进
                if (data.getPurposeMerge().equals("1")) {
                    holder.threadStatus.setVisibility(View.VISIBLE);
                    holder.threadStatus.setImageResource(R.mipmap.ic_car_purpers);
                } else if (data.getPurposeMerge().equals("2")) {
                    holder.threadStatus.setVisibility(View.VISIBLE);
                    holder.threadStatus.setImageResource(R.mipmap.ic_car_invalid);
                } else if (data.getPurposeMerge().equals("3")) {
                    holder.threadStatus.setVisibility(View.VISIBLE);
                    holder.threadStatus.setImageResource(R.mipmap.ic_giveup);
                } else if (data.getPurposeMerge().equals("4")) {
                    holder.threadStatus.setVisibility(View.VISIBLE);
                    holder.threadStatus.setImageResource(R.mipmap.ic_car_follow);
                }
            }
        }


        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the swiped row before the dialog appears, whatever the user then chooses.
                holder.swipeItemLayout.close();
                Bundle bundle = new Bundle();
                // The prompt text travels in the fragment arguments under the Intent.EXTRA_INTENT
                // key.
                bundle.putString(Intent.EXTRA_INTENT, "确定删除该线索?");
                Activity activity = AppKit.getActivityByContext(v.getContext());
                // Only an XActivity host supplies the fragment manager; under any other host the
                // click only closes the swipe.
                if (activity instanceof XActivity) {
                    // Fragment.instantiate creates the dialog with the bundle as its arguments.
                    ContractTipDialog dialog = (ContractTipDialog) Fragment.instantiate(activity, ContractTipDialog.class.getName(), bundle);
                    dialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ThreadPagerPresenter presenter = new ThreadPagerPresenter();
                            // Type 2 is this adapter's value for the call; MyThreadAdapter passes
                            // 1. This listener does not change the adapter's list itself.
                            presenter.deleteThread(data.getKcIssuedCluesId(), 2);
                        }
                    });
                    dialog.show(((XActivity) activity).getSupportFragmentManager(), "");
                }

            }
        });
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    // The reported position is the one captured at bind time, which removeItem's
                    // range notification refreshes for the rows that shift.
                    getRecItemClick().onItemClick(postion, data, 0, holder);
                }
            }
        });


    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sellerName)
        TextView sellerName;

        @BindView(R.id.carModel)
        TextView carModel;
        @BindView(R.id.carDetail)
        TextView carDetail;
        @BindView(R.id.threadStatus)
        ImageView threadStatus;
        @BindView(R.id.thread24)
        ImageView thread24;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.rootView)
        FrameLayout rootView;
        @BindView(R.id.SwipeItemLayout)
        SwipeItemLayout swipeItemLayout;
        @BindView(R.id.delete)
        Button delete;
        @BindView(R.id.threadLavel)
        ImageView threadLavel;

        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }

    }


    public void removeItem(ThreadResults.Item value) {
        // contains, indexOf and remove all use equals, so with duplicates only the first match is
        // removed. An item that is not in the list is ignored.
        if (data.contains(value)) {
            int position = data.indexOf(value);
            data.remove(value);
            notifyItemRemoved(position);
            // For example, removing index 2 from five items leaves four and rebinds positions 2
            // and 3, which updates the positions captured in their click listeners.
            notifyItemRangeChanged(position, data.size() - position);
        }
    }
}
