/*
 * Wires the message row holder's fields to views in the row and clears them on unbind. unreadDot
 * is fetched as a plain View with no type check, while the other three are cast to TextView or
 * ImageView. unbind nulls all four fields and the target, and throws if called a second time.
 */
package cn.cymevik.kc.adapter.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

public class MsgAdapter$ViewHolder_ViewBinding<T extends MsgAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public MsgAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.unreadDot = Utils.findRequiredView(source, R.id.unreadDot, "field 'unreadDot'"
        );
        target.msgTitle = Utils.findRequiredViewAsType(source, R.id.msgTitle, "field 'msgTitle'",
                TextView.class);
        target.msgDate = Utils.findRequiredViewAsType(source, R.id.msgDate, "field 'msgDate'",
                TextView.class);
        target.rightArrow = Utils.findRequiredViewAsType(source, R.id.rightArrow, "field 'rightArrow'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        target.unreadDot = null;
        target.msgTitle = null;
        target.msgDate = null;
        target.rightArrow = null;

        this.target = null;
    }
}
