/*
 * Shows a clear icon as the end compound drawable only while the box is focused and not empty. The
 * icon is re-checked on every text change and every focus change. A touch released over the icon
 * empties the text. The icon's size is fixed once, from the text size at construction.
 */
package cn.cymevik.kc.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.cymevik.kc.R;

/**
 * Edit box with a clear icon at its end, shown while it has focus and text; a tap on it empties
 * the box.
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher {
    private Drawable clearIcon;

    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here, so every instance gets the icon and the watcher.
     */
    private void init(Context context) {
        clearIcon = ContextCompat.getDrawable(context, R.drawable.ic_clear);
        // The icon is a square as wide as the text size in pixels, so 42px text gives a 42x42
        // icon; a later change of text size does not resize it.
        int size = (int) getTextSize();
        clearIcon.setBounds(0, 0, size, size);
        // Registering itself as the watcher makes afterTextChanged refresh the icon on each edit.
        addTextChangedListener(this);
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = isFocused() && length() > 0;
        // Only the end slot is replaced; the start, top and bottom drawables set in the layout are
        // kept.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is the strip from the icon's left edge to the right padding. With width
        // 600, right padding 20 and a 42px icon, any release at x >= 538 clears the box. Only
        // ACTION_UP is tested, so down and move events still get normal handling.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            // setText fires afterTextChanged, which hides the icon because the length is now 0.
            setText("");
            // Returning true skips the base handling for this release.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateClearIcon();
    }
}
