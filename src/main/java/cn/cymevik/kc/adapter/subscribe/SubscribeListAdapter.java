/*
 * Shows subscribed rows of ThreadResults.Item in a RecyclerView on top of the xdroidmvp
 * SimpleRecAdapter base, inflating adapter_pub_thread for each row. onBindViewHolder casts the
 * holder and passes it to bindData. bindData reads the item at that position from the base class's
 * data list, fills texts and badge icons, starts the holder's countdown, and routes row clicks to
 * the base class's item-click callback. Each ViewHolder keeps at most one live Countdown and
 * cancels it before starting another, so a recycled row stops ticking for the item it showed
 * before.
 */
package cn.cymevik.kc.adapter.subscribe;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.cymevik.kc.R;
import cn.cymevik.kc.kit.DateKit;
import cn.cymevik.kc.model.thread.ThreadResults;

public class SubscribeListAdapter extends SimpleRecAdapter {
    public SubscribeListAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public RecyclerView.ViewHolder newViewHolder(View view) {
        // The base class creates holders through this hook, so every holder this adapter binds is
        // its own ViewHolder type.
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because newViewHolder only ever returns this adapter's ViewHolder.
        bindData((ViewHolder) viewHolder, position);
    }

    public SubscribeListAdapter.ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id the ViewHolder binds, or binding fails when the holder
        // is created.
        return R.layout.adapter_pub_thread;
    }


    public void bindData(final ViewHolder holder, final int postion) {
        // The base list holds plain Objects, so an element that is not a ThreadResults.Item throws
        // ClassCastException here.
        final ThreadResults.Item data = (ThreadResults.Item) this.data.get(postion);
        // String concatenation turns a null city, brand or model into the text "null".
        holder.carModel.setText(data.getCity()+" "+data.getBrand()+" "+data.getModel());
        holder.carDetail.setText(data.getSubTitle());
        // Only the three listed codes get a badge. Any other code, or no status at all, hides it.
        // Every branch sets visibility because a recycled holder keeps whatever the previous item
        // left.
        if (data.getStatus()!=null){
            holder.threadStatus.setVisibility(View.VISIBLE);
            if (data.getStatus() == ThreadResults.ThreadStatus.无效.getCode()){
                holder.threadStatus.setImageResource(R.mipmap.ic_car_invalid);
            }else if (data.getStatus() == ThreadResults.ThreadStatus.完成收车.getCode()){
                holder.threadStatus.setImageResource(R.mipmap.ic_car_buyed);
            }else if (data.getStatus() == ThreadResults.ThreadStatus.申诉中.getCode()){
                holder.threadStatus.setImageResource(R.mipmap.ic_car_complain);
            }else {
                holder.threadStatus.setVisibility(View.GONE);
            }
        }else {
            holder.threadStatus.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getSpecies())){
            // species 按位标记: bit1 控制 thread24, bit0 控制 threadLavel
            int species = Integer.parseInt(data.getSpecies());
            int floor24 = (species>>1)&1;
            int floor1 = (species>>0)&1;
            if (floor24==1){
                holder.thread24.setVisibility(View.VISIBLE);
            }else {
                holder.thread24.setVisibility(View.GONE);
            }
            if (floor1==1){
                holder.threadLavel.setVisibility(View.VISIBLE);
            }else {
                holder.threadLavel.setVisibility(View.GONE);
            }
        }else {

            // Both flag icons are hidden when species is null or empty, so no state survives from
            // a recycled row.
            holder.threadLavel.setVisibility(View.GONE);
            holder.thread24.setVisibility(View.GONE);
        }
        if (data.getCreateDate()!=null){
            holder.date.setText(DateKit.getThreadDate(data.getCreateDate()));
        }else {
            // Clearing the text keeps a recycled row from showing the previous item's date.
            holder.date.setText("");
        }
        holder.price.setVisibility(View.VISIBLE);
        // The coin count is appended to a fixed prefix; a null count prints as "null".
        holder.price.setText("币"+data.getNeedRomaCoinsCount());
        // The remaining time is in seconds, since showCountdown multiplies it by 1000. A negative
        // value shows the date instead of a timer.
        holder.showCountdown(data.getRemaineTime());
        // The listener is replaced on every bind, so the position and item it captures are always
        // those of the latest bind.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    // The 0 argument is a fixed tag; the same row click always reports it.
                    getRecItemClick().onItemClick(postion, data, 0, holder);
                }
            }
        });





    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.carModel)
        TextView carModel;
        @BindView(R.id.carDetail)
        TextView carDetail;
        @BindView(R.id.threadStatus)
        ImageView threadStatus;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.rootView)
        FrameLayout rootView;
        @BindView(R.id.thread24)
        ImageView thread24;
        @BindView(R.id.threadLavel)
        ImageView threadLavel;
        @BindView(R.id.timer)
        TextView timer;

        /**
         * The timer currently driving this row's timer text, or null. It is replaced or cancelled
         * on each showCountdown call.
         */
        Countdown countdown;

        // 剩余秒数不小于0时显示倒计时, 否则显示日期
        public void showCountdown(long remainTime) {
            // A value of 0 still starts a zero-length timer, which goes straight to onFinish and
            // brings the date back.
            if (remainTime >= 0) {
                timer.setVisibility(View.VISIBLE);
                date.setVisibility(View.GONE);
                if (countdown != null) {
                    countdown.cancel();
                    countdown = null;
                }
                // The timer ticks once a second. For example, 90 seconds becomes a 90000 ms
                // countdown.
                countdown = new Countdown(remainTime * 1000, 1000);
                countdown.start();
            } else {
                timer.setVisibility(View.GONE);
                date.setVisibility(View.VISIBLE);
                if (countdown != null) {
                    countdown.cancel();
                    countdown = null;
                }
            }
        }

        class Countdown extends CountDownTimer {

            public Countdown(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining milliseconds into zero-padded h:m:s. For example, 3725000
                // ms gives 1 h, 2 min, 5 s and shows "倒计时:01:02:05". Hours of 100 or more print
                // without truncation.
                long hour = millisUntilFinished / (1000 * 60 * 60);
                long minute = (millisUntilFinished - hour * 1000 * 60 * 60) / (1000 * 60);
                long second = (millisUntilFinished - hour * 1000 * 60 * 60 - minute * 1000 * 60) / 1000;

                timer.setText("倒计时:" + (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second));
            }

            @Override
            public void onFinish() {
                // This mirrors the negative branch of showCountdown but leaves the finished timer
                // in the countdown field; the next showCountdown call cancels and replaces it.
                timer.setVisibility(View.GONE);
                date.setVisibility(View.VISIBLE);
            }
        }

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from the item view through the matching ViewBinding
            // class.
            KnifeKit.bind(this, view);
        }

    }


}
