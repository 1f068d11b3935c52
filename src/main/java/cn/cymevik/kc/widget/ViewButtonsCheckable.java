/*
 * Composite view that inflates a layout holding three check boxes, binds them by id, and registers
 * itself as the checked-change listener of each. Any toggle leads to one callback carrying all
 * three current states. getCheckStatus gives the same states as a three-character string on
 * demand. The external listener is optional and can be set at any time after construction.
 */
package cn.cymevik.kc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.cymevik.kc.R;

/**
 * Three check boxes whose combined state is reported to a listener.
 */
public class ViewButtonsCheckable extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.h24Thread)
    CheckBox h24Thread;
    @BindView(R.id.highQualityThread)
    CheckBox highQualityThread;
    @BindView(R.id.lowPriceThread)
    CheckBox lowPriceThread;

    /**
     * Optional receiver of state changes; while it is null, toggles are not reported anywhere.
     */
    CheckStateListener listener;

    public ViewButtonsCheckable(Context context) {
        this(context, null);
    }

    public ViewButtonsCheckable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewButtonsCheckable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // In the layout editor construction stops here, so no layout is inflated and the check-box
        // fields stay null.
        if (isInEditMode()) {
            return;
        }

        // Inflation must come before binding, and binding before attaching listeners, because the
        // check boxes can only be found inside the inflated layout.
        inflate(context, R.layout.view_buttons_checkable, this);
        KnifeKit.bind(this);
        bindListeners(context);
    }

    private void bindListeners(Context context) {
        h24Thread.setOnCheckedChangeListener(this);
        highQualityThread.setOnCheckedChangeListener(this);
        lowPriceThread.setOnCheckedChangeListener(this);
    }

    public CheckBox getH24Thread() {
        return h24Thread;
    }

    public CheckBox getHighQualityThread() {
        return highQualityThread;
    }

    public CheckBox getLowPriceThread() {
        return lowPriceThread;
    }

    /**
     * Digits run low price, then 24h, then high quality, which is not the order the listener
     * receives them in; for example, with only h24Thread checked the result is "010".
     */
    public String getCheckStatus() {
        return (lowPriceThread.isChecked() ? "1" : "0") + (h24Thread.isChecked() ? "1" : "0") + (highQualityThread.isChecked() ? "1" : "0");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (listener != null) {
            // Reports all three states rather than only the toggled box, so the receiver never has
            // to remember earlier changes.
            listener.onStatesChanged(h24Thread.isChecked(), highQualityThread.isChecked(), lowPriceThread.isChecked());
        }
    }

    public void setOnCheckedChangeListener(CheckStateListener listener) {
        this.listener = listener;
    }

    public interface CheckStateListener {
        void onStatesChanged(boolean _24H, boolean highQuality, boolean lowPrice);
    }
}
