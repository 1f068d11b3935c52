/*
 * Wires the seven view fields of a subscription row holder to views looked up by id in the row,
 * and clears them on unbind. btnDel, filterContainer and btnShowAll are checked against ImageView,
 * FlowLayout and TextView. thread1, thread2, lytContent and lytEmpty are fetched as plain Views.
 * Every lookup is required, so the row layout must contain all seven ids.
 */
package cn.cymevik.kc.adapter.subscribe;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

import com.zhy.view.flowlayout.FlowLayout;

public class SubscribeAdapter$ViewHolder_ViewBinding<T extends SubscribeAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public SubscribeAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.btnDel = Utils.findRequiredViewAsType(source, R.id.btnDel, "field 'btnDel'",
                ImageView.class);
        target.filterContainer = Utils.findRequiredViewAsType(source, R.id.filterContainer, "field 'filterContainer'",
                FlowLayout.class);
        target.thread1 = Utils.findRequiredView(source, R.id.thread1, "field 'thread1'"
        );
        target.thread2 = Utils.findRequiredView(source, R.id.thread2, "field 'thread2'"
        );
        target.btnShowAll = Utils.findRequiredViewAsType(source, R.id.btnShowAll, "field 'btnShowAll'",
                TextView.class);
        target.lytContent = Utils.findRequiredView(source, R.id.lytContent, "field 'lytContent'"
        );
        target.lytEmpty = Utils.findRequiredView(source, R.id.lytEmpty, "field 'lytEmpty'"
        );
    }

    @Override
    public void unbind() {
        T target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnDel = null;
        target.filterContainer = null;
        target.thread1 = null;
        target.thread2 = null;
        target.btnShowAll = null;
        target.lytContent = null;
        target.lytEmpty = null;

        // The target is cleared last, after its fields, so a repeated unbind throws at the check
        // above.
        this.target = null;
    }
}
