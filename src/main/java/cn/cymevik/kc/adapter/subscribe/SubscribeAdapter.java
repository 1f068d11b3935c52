/*
 * Shows saved subscriptions. Each row holds filter chips, up to two preview threads with
 * countdowns, a show-all link and a delete button. bindItem fills the filter FlowLayout, toggles
 * the empty and content areas, and calls bindThread for the first two entries of the thread list.
 * bindThread fills one slot and has the holder's startCountdown run or cancel a timer kept in that
 * slot's tag. Show-all opens SubscribeListAct, and delete confirms in a ContractTipDialog before
 * calling SubscribePresent.deleteSubscribe.
 */
package cn.cymevik.kc.adapter.subscribe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.cymevik.kc.R;
import cn.cymevik.kc.kit.AppKit;
import cn.cymevik.kc.kit.DateKit;
import cn.cymevik.kc.model.subscribe.SubscribeResults;
import cn.cymevik.kc.model.thread.ThreadRequestModel;
import cn.cymevik.kc.model.thread.ThreadResults;
import cn.cymevik.kc.present.subscribe.SubscribePresent;
import cn.cymevik.kc.ui.dialog.ContractTipDialog;
import cn.cymevik.kc.ui.subscribe.SubscribeListAct;

import com.zhy.view.flowlayout.FlowLayout;

import java.lang.ref.WeakReference;
import java.util.List;

public class SubscribeAdapter extends SimpleRecAdapter {
    @Override
    public RecyclerView.ViewHolder newViewHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder)holder, position);
    }

    public SubscribeAdapter(Context context) {
        super(context);
    }

    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_subscribe;
    }

    public void bindItem(final ViewHolder holder, final int position) {
        // Entries are cast directly, so every item in the data source must be a
        // SubscribeResults.Item.
        final SubscribeResults.Item item = (SubscribeResults.Item)getDataSource().get(position);

        ThreadRequestModel requestModel = item.getThreadRequestModel();
        // With no request model, the filter container is not touched by this bind.
        if(requestModel != null)
            requestModel.initWithContainer(holder.filterContainer, null);

        List<ThreadResults.Item> list = item.getThreadList();

        // Only an empty, non-null list shows the empty area. A null list keeps the content area
        // visible, with both thread slots left hidden.
        if(list != null && list.size() == 0) {
            holder.lytEmpty.setVisibility(View.VISIBLE);
            // 隐藏车源列表
            holder.lytContent.setVisibility(View.GONE);
        } else {
            holder.lytEmpty.setVisibility(View.GONE);

            holder.lytContent.setVisibility(View.VISIBLE);
        }

        // threads
        holder.thread1.setVisibility(View.GONE);
        holder.thread2.setVisibility(View.GONE);
        // Both slots were hidden just above, so a reused row never shows a thread from a previous
        // item; bindThread re-shows only the slots it fills.
        if(list != null) {
            // A list of one fills only thread1. Three or more still fills just the two slots, and
            // the rest are reached through the show-all button.
            if(list.size() > 0)
                bindThread(holder, holder.thread1, position, item, 0);

            if(list.size() > 1)
                bindThread(holder, holder.thread2, position, item, 1);
        }

        // With a count of 12 the text is "查看全部车源(12)". The label before the bracket gets
        // hint_color, and the bracketed count through the end gets text_primary.
        String showAll = "查看全部车源(" + item.getCount() +")";
        SpannableString span = new SpannableString(showAll);
        span.setSpan(new ForegroundColorSpan(getColor(R.color.hint_color)), 0, "查看全部车源".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getColor(R.color.text_primary)), showAll.indexOf("("), showAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.btnShowAll.setText(span);
        holder.btnShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click's context is resolved to an Activity; nothing opens if none is found.
                Activity activity = AppKit.getActivityByContext(v.getContext());
                if(activity != null) {
                    SubscribeListAct.launcher(activity, item.getSubscribeId());
                }
            }
        });

        holder.btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The confirmation text is placed under the Intent.EXTRA_INTENT key of the bundle
                // passed to ContractTipDialog.instantiate.
                bundle.putString(Intent.EXTRA_INTENT, "删除订阅将不再收到相关车源推送");

                Activity activity = AppKit.getActivityByContext(v.getContext());
                // Showing the dialog needs XActivity's support fragment manager, so outside an
                // XActivity the tap does nothing.
                if(activity instanceof XActivity) {
                    ContractTipDialog dialog = (ContractTipDialog)ContractTipDialog.instantiate(activity, ContractTipDialog.class.getName(), bundle);
                    dialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each confirmation creates a fresh SubscribePresent for the delete
                            // call; this adapter does not remove the row from its data itself.
                            new SubscribePresent().deleteSubscribe(item.getSubscribeId());
                        }
                    });
                    dialog.show(((XActivity)activity).getSupportFragmentManager(), "");
                }
            }
        });
    }

    /**
     * Fills one preview slot from entry threadPosition of the item's thread list. The bounds check
     * repeats the caller's, so an index past the end leaves the slot hidden as bindItem set it.
     */
    private void bindThread(ViewHolder holder, View parent, final int position, final SubscribeResults.Item item, final int threadPosition ) {
        List<ThreadResults.Item> list = item.getThreadList();
        if(list != null && list.size() > threadPosition) {
            parent.setVisibility(View.VISIBLE);
            // The slot's child views are found inside parent on each bind, because they are not
            // fields of the holder.
            TextView carModel = (TextView)parent.findViewById(R.id.carModel);
            TextView carDetail = (TextView)parent.findViewById(R.id.carDetail);
            TextView date = (TextView)parent.findViewById(R.id.date);
            TextView price = (TextView)parent.findViewById(R.id.price);

            // A null creation date clears the date text, so the previous thread's value does not
            // remain.
            if(list.get(threadPosition).getCreateDate() != null) {
                date.setText(DateKit.getThreadDate(list.get(threadPosition).getCreateDate()));
            } else {
                date.setText("");
            }
            price.setVisibility(View.VISIBLE);
            // Shows the coin count with a "币" prefix, so a count of 20 becomes "币20".
            price.setText("币" + list.get(threadPosition).getNeedRomaCoinsCount());
            carModel.setText(list.get(threadPosition).getCity() + " " + list.get(threadPosition).getBrand() + " " + list.get(threadPosition).getModel());
            carDetail.setText(list.get(threadPosition).getSubTitle());

            // show timer
            holder.startCountdown(parent, list.get(threadPosition).getRemaineTime());

            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The third argument tells the listener which slot was tapped: 0 for thread1,
                    // 1 for thread2.
                    if(getRecItemClick() != null) {
                        getRecItemClick().onItemClick(position, item, threadPosition, holder);
                    }
                }
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btnDel)
        ImageView btnDel;
        @BindView(R.id.filterContainer)
        FlowLayout filterContainer;
        @BindView(R.id.thread1)
        View thread1;
        @BindView(R.id.thread2)
        View thread2;
        @BindView(R.id.btnShowAll)
        TextView btnShowAll;
        @BindView(R.id.lytContent)
        View lytContent;
        @BindView(R.id.lytEmpty)
        View lytEmpty;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }

        /**
         * seconds is the remaining time in seconds. Zero still starts a timer; Android's
         * CountDownTimer finishes it at once, which restores the date.
         */
        public void startCountdown(View container, long seconds) {
            if(seconds >= 0) {
                container.findViewById(R.id.timer).setVisibility(View.VISIBLE);
                container.findViewById(R.id.date).setVisibility(View.GONE);

                // the running timer is kept in the view's tag so a recycled view cancels it first
                if(container.getTag() != null) {
                    ((CountdownTimer)container.getTag()).cancel();
                    container.setTag(null);
                }
                // For 3725 seconds the timer gets 3725000 ms and ticks every 1000 ms.
                CountdownTimer timer = new CountdownTimer(container, seconds * 1000L, 1000L);
                container.setTag(timer);

                timer.start();
            } else {
                container.findViewById(R.id.timer).setVisibility(View.GONE);
                container.findViewById(R.id.date).setVisibility(View.VISIBLE);

                // cancel timer
                if(container.getTag() != null) {
                    ((CountdownTimer)container.getTag()).cancel();
                    container.setTag(null);
                }
            }
        }

        /**
         * Each second, rewrites the timer text of one thread slot; on finish, swaps the timer back
         * to the date. It holds the slot only through a weak reference.
         */
        static class CountdownTimer extends CountDownTimer {
            WeakReference<View> viewRef;

            public CountdownTimer(View container, long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
                viewRef = new WeakReference<View>(container);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // With 3725000 ms left: hours = 1, minutes = 125000 / 60000 = 2, and seconds =
                // 5000 / 1000 = 5.
                long hours = millisUntilFinished / (60 * 60 * 1000L);
                long minutes = (millisUntilFinished - hours * 60 * 60 * 1000L) / (60 * 1000L);
                long seconds = (millisUntilFinished - hours * 60 * 60 * 1000L - minutes * 60 * 1000L) / ( 1000L);
                View container = viewRef.get();
                if(container != null) {
                    TextView timerText = (TextView)container.findViewById(R.id.timer);
                    // Values under 10 get a leading zero, so the example above reads
                    // "倒计时:01:02:05". Hours have no upper cap, so 100 hours prints as 100.
                    timerText.setText("倒计时:" + (hours < 10L ? "0" + hours : hours) + ":"
                            + (minutes < 10L ? "0" + minutes : minutes) + ":"
                            + (seconds < 10L ? "0" + seconds : seconds));
                }
            }

            @Override
            public void onFinish() {
                // If the slot view has already been collected, the finish changes nothing.
                View container = viewRef.get();
                if(container != null) {
                    TextView timerText = (TextView)container.findViewById(R.id.timer);
                    timerText.setVisibility(View.GONE);
                    TextView dateText = (TextView)container.findViewById(R.id.date);
                    dateText.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
