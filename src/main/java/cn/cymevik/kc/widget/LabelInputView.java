/*
 * A horizontal row pairing a TextView label with an EditText, with the label and hint taken from
 * XML attributes. The two views are looked up by id rather than bound, and there is no edit-mode
 * check, so the layout is inflated in previews as well.
 */
package cn.cymevik.kc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cymevik.kc.R;

/**
 * 带标签输入框视图
 */
public class LabelInputView extends LinearLayout {
    TextView labelView;
    EditText inputView;

    CharSequence labelText;
    CharSequence hintText;

    public LabelInputView(Context context) {
        this(context, null);
    }

    public LabelInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set in code, so the label and input sit side by side whatever the XML says.
        setOrientation(HORIZONTAL);
        View view = inflate(context, R.layout.view_label_input, this);
        labelView = (TextView) view.findViewById(R.id.labelView);
        inputView = (EditText) view.findViewById(R.id.inputView);

        // Missing values come back null.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LabelInputView);
        labelText = ta.getString(R.styleable.LabelInputView_label);
        // Reads the platform android:hint attribute through this view's styleable.
        hintText = ta.getString(R.styleable.LabelInputView_android_hint);
        ta.recycle();

        applyAttributes(context);
    }

    /**
     * Empty or missing attributes leave the layout's default label and hint.
     */
    private void applyAttributes(Context context) {
        if (!TextUtils.isEmpty(labelText))
            labelView.setText(labelText);
        if (!TextUtils.isEmpty(hintText))
            inputView.setHint(hintText);
    }

    /**
     * Untrimmed text; an empty string when nothing is typed.
     */
    public String getValue() {
        return inputView.getText().toString();
    }

    public EditText getInputView() {
        return inputView;
    }
}
