/*
 * A row with a text label and a checkbox. The label text, the checkbox text and the initial
 * checked state come from the label, checkText and isChecked attributes. The constructor inflates
 * the layout, binds the two views, reads the attributes and then calls applyLabels; in edit mode
 * none of this happens.
 */
package cn.cymevik.kc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.cymevik.kc.R;

/**
 * 选择框视图
 */
public class LabelCheckBox extends LinearLayout {
    /**
     * Assigned by LabelCheckBox_ViewBinding during binding; null in edit mode.
     */
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.label)
    TextView label;

    CharSequence labelText;
    CharSequence checkboxText;
    boolean checked;

    public LabelCheckBox(Context context) {
        this(context, null);
    }

    public LabelCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            View.inflate(context, R.layout.view_label_checkbox, this);
            KnifeKit.bind(this);

            // Unset strings read as null, and an unset checked value reads false.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LabelCheckBox);
            labelText = ta.getString(R.styleable.LabelCheckBox_label);
            checkboxText = ta.getString(R.styleable.LabelCheckBox_checkText);
            checked = ta.getBoolean(R.styleable.LabelCheckBox_isChecked, false);
            // Recycled right after reading; the values live on only in the three fields.
            ta.recycle();

            applyLabels(context);
        }
    }

    /**
     * An empty or missing text attribute leaves the layout's own text in place, but the checked
     * state is always applied, so a missing isChecked leaves the box unchecked.
     */
    private void applyLabels(Context context) {
        if (!TextUtils.isEmpty(labelText))
            label.setText(labelText);
        if (!TextUtils.isEmpty(checkboxText))
            checkbox.setText(checkboxText);
        checkbox.setChecked(checked);
    }

    /**
     * Callers read or change the state through the checkbox itself; null in edit mode.
     */
    public CheckBox getCheckbox() {
        return checkbox;
    }
}
