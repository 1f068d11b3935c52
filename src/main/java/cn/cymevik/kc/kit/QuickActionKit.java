/*
 * Shows a vertical quick-action menu anchored to a view. It uses a white background and dark text,
 * adds the caller's items in order, and forwards clicks to the caller's listener.
 */
package cn.cymevik.kc.kit;

import android.graphics.Color;
import android.view.View;

import cn.cymevik.kc.R;

import me.piruin.quickaction.ActionItem;
import me.piruin.quickaction.QuickAction;

public class QuickActionKit {
    public static void showQuickAction(View view, QuickAction.OnActionItemClickListener onActionItemClickListener, ActionItem... items) {
        int white = view.getContext().getResources().getColor(R.color.white);

        // Class-level defaults are set on each call before the menu is built. The instance then
        // gets the same white background and a dark grey text colour resource of its own.
        QuickAction.setDefaultColor(white);
        QuickAction.setDefaultTextColor(Color.BLACK);
        QuickAction.setDefaultDividerColor(white);

        // The menu is built on the activity resolved from the view's context, not on the context
        // itself.
        QuickAction quickAction = new QuickAction(AppKit.getActivityByContext(view.getContext()), QuickAction.VERTICAL);
        quickAction.setColor(white);
        quickAction.setTextColorRes(R.color.c_333333);
        for (ActionItem item : items) {
            quickAction.addActionItem(item);
        }
        quickAction.setOnActionItemClickListener(onActionItemClickListener);
        quickAction.show(view);
    }
}
