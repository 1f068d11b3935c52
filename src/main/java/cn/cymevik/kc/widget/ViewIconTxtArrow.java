/*
 * Row view showing an optional icon, HTML-formatted text and a right arrow, configured from XML
 * attributes and later through setters. The constructor reads iconSrc, android:text and showArrow
 * into fields, inflates the layout, binds the views and calls refresh to push the fields onto
 * them. Each setter stores its value and updates only its own view, while refresh reapplies all
 * three.
 */
package cn.cymevik.kc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.cymevik.kc.R;

/**
 * @文件描述： 可以显示图标，文字
 */
public class ViewIconTxtArrow extends LinearLayout {
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.txt)
    TextView txt;
    @BindView(R.id.arrowRight)
    ImageView arrowRight;

    Drawable drawable;
    String text;
    boolean showArrow;
    @BindView(R.id.rightTxt)
    TextView rightTxt;

    public ViewIconTxtArrow(Context context) {
        this(context, null);
    }

    public ViewIconTxtArrow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewIconTxtArrow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewIconTxtArrow);
        // The arrow flag is false when absent.
        drawable = typedArray.getDrawable(R.styleable.ViewIconTxtArrow_iconSrc);
        text = typedArray.getString(R.styleable.ViewIconTxtArrow_android_text);
        showArrow = typedArray.getBoolean(R.styleable.ViewIconTxtArrow_showArrow, false);
        // The attributes are copied into fields before recycling, since the TypedArray must not be
        // read afterwards.
        typedArray.recycle();

        inflate(context, R.layout.view_icon_text_holder, this);
        KnifeKit.bind(this);
        // refresh needs the bound views, so it can only run after inflate and bind.
        refresh();
    }

    public void refresh() {
        // A null drawable or empty text leaves the icon and text from the layout unchanged, while
        // the arrow visibility is set on every call.
        if (drawable != null) {
            icon.setImageDrawable(drawable);
        }
        if (!TextUtils.isEmpty(text)) {
            // The text is parsed as HTML, so markup such as <b> is rendered as styling rather than
            // shown as literal characters.
            txt.setText(Html.fromHtml(text));
        }
        arrowRight.setVisibility(showArrow ? View.VISIBLE : View.GONE);

    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        if (drawable != null) {
            icon.setImageDrawable(drawable);
        }
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        arrowRight.setVisibility(showArrow ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty or null string is stored but not shown, so the previous text stays visible, and a
     * later refresh will not clear it either.
     */
    public void setString(String string) {
        this.text = string;
        if (!TextUtils.isEmpty(text)) {
            txt.setText(Html.fromHtml(text));
        }
    }

    /**
     * Neither refresh nor any setter touches rightTxt; callers fill it through this getter.
     */
    public TextView getRightTxt() {
        return rightTxt;
    }

    public TextView getTxt() {
        return txt;
    }
}
