/*
 * Wires the four view fields of a friend row holder (header image, phone, date, remark text) to
 * views found by id in the row, and clears them on unbind. Each lookup is required and typed, so a
 * missing id or a wrong view type fails at construction. unbind may run only once before it
 * throws.
 */
package cn.cymevik.kc.adapter.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

public class FriendAdapter$ViewHolder_ViewBinding<T extends FriendAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public FriendAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'",
                ImageView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'",
                TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'",
                TextView.class);
        target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'",
                TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        target.header = null;
        target.phone = null;
        target.date = null;
        target.des = null;

        // Dropping the target ends the binding; any later unbind call fails the check above.
        this.target = null;
    }
}
