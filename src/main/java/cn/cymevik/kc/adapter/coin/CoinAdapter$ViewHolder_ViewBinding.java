/*
 * Wires the four view fields of a coin row holder to views in the row and clears them again. The
 * constructor looks up each id inside the given source view and stores it on the holder. unbind
 * nulls the same fields and the stored target, so each binding can be unbound only once.
 */
package cn.cymevik.kc.adapter.coin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

public class CoinAdapter$ViewHolder_ViewBinding<T extends CoinAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public CoinAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.coinDes = Utils.findRequiredViewAsType(source, R.id.coinDes, "field 'coinDes'",
                TextView.class);
        target.coinPrice = Utils.findRequiredViewAsType(source, R.id.coinPrice, "field 'coinPrice'",
                TextView.class);
        target.coinValidDate = Utils.findRequiredViewAsType(source, R.id.coinValidDate, "field 'coinValidDate'",
                TextView.class);
        target.icScth = Utils.findRequiredViewAsType(source, R.id.icScth, "field 'icScth'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws rather than silently
        // succeeding.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        target.coinDes = null;
        target.coinPrice = null;
        target.coinValidDate = null;
        target.icScth = null;

        this.target = null;
    }
}
