/*
 * Inflates view_contract into itself and keeps a checkbox, a label, the agreement's title and its
 * url. The constructor uses android:text from the layout as both the label and the title;
 * setLabelAndText can set them apart later. A click on the label finds the activity behind the
 * context and opens the url in WebActivity under that title.
 */
package cn.cymevik.kc.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cymevik.kc.R;
import cn.cymevik.kc.kit.AppKit;
import cn.cymevik.kc.ui.WebActivity;

/**
 * "I agree to X" checkbox. The label comes from android:text or setLabelAndText; a tap on it opens
 * the agreement's url, when one is set.
 */
public class ContractView extends LinearLayout {
    CheckBox checkBox;
    TextView label;
    String text;
    String mUrl;

    public ContractView(Context context) {
        this(context, null);
    }

    public ContractView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_contract, this);
        checkBox = findViewById(R.id.checkbox);
        label = findViewById(R.id.label);
        // Only android.R.attr.text is requested, so index 0 is that attribute; recycle releases
        // the array once it has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence labelText = a.getText(0);
        a.recycle();
        if (labelText != null) {
            // Label and title are the same string until setLabelAndText is called again.
            setLabelAndText(labelText.toString(), labelText.toString());
        }
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = AppKit.getActivityByContext(getContext());
                // Nothing happens until setmUrl gives a non-empty url, or when the context does
                // not lead to an activity.
                if (!TextUtils.isEmpty(mUrl) && activity != null) {
                    WebActivity.launch(activity, mUrl, text);
                }
            }
        });
    }

    public void setLabelAndText(String labelText, String contractText) {
        label.setText(labelText);
        text = contractText;
    }

    public void setmUrl(String url) {
        mUrl = url;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    /**
     * Returns the agreement title, not the label's text; it is null if neither android:text nor
     * setLabelAndText has set it.
     */
    public String getText() {
        return text;
    }
}
