/*
 * A labelled range picker wrapping RangeSeekBar. It reads label, unit, maxValue and marks from
 * XML, keeps the last left and right progress as ints, and writes a summary such as "left unit -
 * right unit". When the right thumb is at the maximum, the summary shows the unlimited text
 * instead of a number. All three listener callbacks are forwarded to an optional outside listener
 * after the view updates its own state.
 */
package cn.cymevik.kc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cymevik.kc.R;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

public class SeekBarView extends FrameLayout implements OnRangeChangedListener {

    @BindView(R.id.seekbar)
    RangeSeekBar seekbar;      //范围选择控件

    @BindView(R.id.labelForSeek)
    TextView labelForSeek;

    @BindView(R.id.contentForSeekBar)
    TextView contentForSeekBar;

    String label;               //标签

    String unit;               //刻度单位

    float maxValue;             //刻度范围最大值

    /**
     * Whole-number copies of the thumb progress, updated by onRangeChanged, resetRange and
     * setSelectedRange.
     */
    int leftIndex;        //左边可选范围滑块最新位置

    int rightIndex;       //右边可选范围滑块最新位置

    OnRangeChangedListener rangeListener;

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.rangeListener = listener;
    }

    public SeekBarView(Context context) {
        this(context, null);
    }

    public SeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SeekBarView);
            label = ta.getString(R.styleable.SeekBarView_label);
            unit = ta.getString(R.styleable.SeekBarView_unit);
            // Defaulting to an empty string keeps "null" out of the summary text.
            if (unit == null)
                unit = "";
            // Default 100, applied to the bar only when marks are given.
            maxValue = ta.getFloat(R.styleable.SeekBarView_maxValue, 100);
            CharSequence[] marks = ta.getTextArray(R.styleable.SeekBarView_marks);
            ta.recycle();

            inflate(context, R.layout.view_seekbar, this);
            ButterKnife.bind(this);

            if (!TextUtils.isEmpty(label))
                labelForSeek.setText(label);
            // Without marks, the range is not set here and the bar keeps its own default.
            if (marks != null) {
                seekbar.setTickMarkTextArray(marks);
                seekbar.setRange(0, maxValue);  //设置刻度大小
            }
            seekbar.setOnRangeChangedListener(this);
            resetRange();
        }
    }

    /**
     * Selects the full span: with a maximum of 100 the fields become 0 and 100.
     */
    public void resetRange() {
        seekbar.setProgress(0, seekbar.getMaxProgress());
        leftIndex = 0;
        rightIndex = (int) seekbar.getMaxProgress();
    }

    /**
     * False only for exactly the full span: with a maximum of 100, 0 to 100 is unchanged and 10 to
     * 100 is changed. The maximum is truncated to an int before comparing.
     */
    public boolean isRangeChanged() {
        return !(leftIndex == 0 && rightIndex == (int) seekbar.getMaxProgress());
    }

    /**
     * The fields are set before the bar moves, so they hold the requested values even if the bar
     * adjusts them.
     */
    public void setSelectedRange(int left, int right) {
        leftIndex = left;
        rightIndex = right;
        seekbar.setProgress(left, right);
    }

    public RangeSeekBar getSeekbar() {
        return seekbar;
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }


    @Override
    public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
        // Progress is truncated, so 12.7 is stored as 12.
        leftIndex = (int) view.getLeftSeekBar().getProgress();
        rightIndex = (int) view.getRightSeekBar().getProgress();
        // With left 20 and right at a maximum of 100, the summary is 20 plus unit, then " - " and
        // the unlimited text; right 80 instead gives "20 unit - 80 unit".
        if (rightIndex == seekbar.getMaxProgress()) {
            contentForSeekBar.setText(leftIndex + unit + " - " + "不限");
        } else {
            contentForSeekBar.setText(leftIndex + unit + " - " + rightIndex + unit);
        }
        // Forwarded after the fields and summary are updated, so the outside listener can read
        // getLeftIndex and getRightIndex.
        if (rangeListener != null)
            rangeListener.onRangeChanged(view, min, max, isFromUser);
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
        if (rangeListener != null)
            rangeListener.onStartTrackingTouch(view, isLeft);
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
        if (rangeListener != null)
            rangeListener.onStopTrackingTouch(view, isLeft);
    }
}
