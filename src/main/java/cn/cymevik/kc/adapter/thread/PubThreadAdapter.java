/*
 * Fills list rows from ThreadResults.Item data: a level badge, either a live countdown or the
 * creation date, a price, car text and a click handler. The base class gets the layout from
 * getLayoutId and builds holders through newViewHolder. Each ViewHolder fills its views through
 * KnifeKit and owns at most one CountDown. setRemainTime cancels any earlier timer before it
 * starts a new one, so a reused row never has two timers writing to it.
 */
package cn.cymevik.kc.adapter.thread;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.cymevik.kc.R;
import cn.cymevik.kc.kit.DateKit;
import cn.cymevik.kc.model.thread.ThreadResults;

public class PubThreadAdapter extends SimpleRecAdapter<ThreadResults.Item, PubThreadAdapter.ViewHolder> {

    @Override
    public ViewHolder newViewHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public PubThreadAdapter(Context context) {
        super(context);
    }

    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_pub_thread;
    }

    public void bindItem(final ViewHolder holder, final int position) {
        // data is the base class's item list, so position must be inside its range.
        final ThreadResults.Item item = data.get(position);
        // Visibility is set in both branches because rows are reused. A null or empty level, or
        // any value other than exactly "S", hides the badge.
        if (!TextUtils.isEmpty(item.getLevel())&&item.getLevel().equals("S")){
            holder.threadLavel.setVisibility(View.VISIBLE);
            holder.threadLavel.setImageResource(R.mipmap.ic_level_s);
        }else{
            holder.threadLavel.setVisibility(View.GONE);
        }
        // This decides whether the timer or the date is visible. The date text set below is kept
        // either way and shows again when the countdown ends.
        holder.setRemainTime(item.getRemaineTime());
        holder.price.setVisibility(View.VISIBLE);

        holder.price.setText("币" + item.getNeedRomaCoinsCount());

        // A null create date clears the date text, so a recycled row shows no earlier date.
        if (item.getCreateDate()!=null){
            holder.date.setText(DateKit.getThreadDate(item.getCreateDate()));
        }else{
            holder.date.setText("");
        }

        holder.carModel.setText(item.getCity()+" "+item.getBrand() + " " + item.getModel());
        holder.carDetail.setText(item.getSubTitle());

        // The listener is replaced on each bind and keeps this bind's position, item and holder.
        // It passes 0 as the third argument.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no item-click listener is registered, taps do nothing.
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, 0, holder);
                }
            }
        });
    }

    static public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.threadLavel)
        ImageView threadLavel;
        @BindView(R.id.thread24)
        ImageView thread24;
        @BindView(R.id.carModel)
        TextView carModel;
        @BindView(R.id.carDetail)
        TextView carDetail;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.timer)
        TextView timer;
        @BindView(R.id.price)
        TextView price;

        /**
         * The timer now driving this row's timer text, or null when none is running.
         */
        CountDown countDown;

        public ViewHolder(View itemView) {
            super(itemView);

            KnifeKit.bind(this, itemView);

        }

        // remainTime is in seconds; a positive value shows the countdown instead of the date
        public void setRemainTime(long remainTime){
            if (remainTime>0){
                thread24.setVisibility(View.VISIBLE);
                timer.setVisibility(View.VISIBLE);
                date.setVisibility(View.GONE);

                // Cancelling first means a reused row stops the previous item's countdown, so it
                // cannot overwrite the new text.
                if (countDown!=null){
                    countDown.cancel();
                    countDown = null;
                }
                // Converts seconds to milliseconds and ticks once a second. For example, 90
                // seconds gives a 90000 ms timer.
                countDown = new CountDown(remainTime*1000,1000);
                countDown.start();

            }else{
                thread24.setVisibility(View.GONE);
                timer.setVisibility(View.GONE);
                date.setVisibility(View.VISIBLE);
                if (countDown!=null){
                    countDown.cancel();
                    countDown = null;
                }
            }
        }

        class CountDown extends CountDownTimer{

            public CountDown(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining time is split into hours, minutes and seconds, each padded to two
                // digits. For example, 3725000 ms gives hour 1, minutes 125000/60000 = 2 and
                // seconds 5000/1000 = 5, so the timer shows 01:02:05 after its prefix.
                long hour = millisUntilFinished / (3600*1000);
                long minutes = (millisUntilFinished-hour*3600*1000) / (60*1000);
                long seconds = (millisUntilFinished-3600*1000*hour-60*1000*minutes) / 1000;

                timer.setText("倒计时:"+(hour<10?"0"+hour:hour)+":"+(minutes<10?"0"+minutes:minutes)+":"+(seconds<10?"0"+seconds:seconds));
            }

            @Override
            public void onFinish() {
                // Only the timer and date are swapped back; the thread24 icon stays visible until
                // the next bind.
                timer.setVisibility(View.GONE);
                date.setVisibility(View.VISIBLE);
            }
        }
    }
}
