// Replacement for QuickAction (library not served): a popup under its anchor listing the items;
// a click reports the item and dismisses the popup.
package me.piruin.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class QuickAction extends PopupWindow {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    private static int defaultColor = Color.WHITE;
    private static int defaultTextColor = Color.BLACK;
    private static int defaultDividerColor = Color.LTGRAY;

    private final Context context;
    private final LinearLayout track;
    private int textColor = defaultTextColor;
    private final int dividerColor = defaultDividerColor;
    private OnActionItemClickListener listener;

    public QuickAction(Context context, int orientation) {
        super(context);
        this.context = context;
        track = new LinearLayout(context);
        track.setOrientation(orientation);
        setContentView(track);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setColor(defaultColor);
    }

    public static void setDefaultColor(int color) {
        defaultColor = color;
    }

    public static void setDefaultTextColor(int color) {
        defaultTextColor = color;
    }

    public static void setDefaultDividerColor(int color) {
        defaultDividerColor = color;
    }

    public void setColor(int color) {
        setBackgroundDrawable(new ColorDrawable(color));
    }

    public void setTextColorRes(int colorRes) {
        textColor = context.getResources().getColor(colorRes);
        for (int i = 0; i < track.getChildCount(); i++) {
            if (track.getChildAt(i) instanceof TextView) {
                ((TextView) track.getChildAt(i)).setTextColor(textColor);
            }
        }
    }

    public void addActionItem(final ActionItem item) {
        float density = context.getResources().getDisplayMetrics().density;
        if (track.getChildCount() > 0) {
            View divider = new View(context);
            divider.setBackgroundColor(dividerColor);
            boolean vertical = track.getOrientation() == VERTICAL;
            track.addView(divider, new LinearLayout.LayoutParams(
                    vertical ? ViewGroup.LayoutParams.MATCH_PARENT : 1, vertical ? 1 : ViewGroup.LayoutParams.MATCH_PARENT));
        }
        TextView view = new TextView(context);
        view.setText(item.getTitle());
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * density);
        view.setPadding(padding, padding, padding, padding);
        if (item.getIconRes() != 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
            view.setCompoundDrawablePadding(padding / 2);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(item);
                dismiss();
            }
        });
        track.addView(view);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The popup here always drops below the anchor with no arrow, while QuickAction picks above or
     * below by the space around the anchor.
     */
    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    public interface OnActionItemClickListener {
        void onItemClick(ActionItem item);
    }
}
