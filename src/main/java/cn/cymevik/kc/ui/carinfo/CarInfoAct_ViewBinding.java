/*
 * Links each view field of CarInfoAct to its view in the given layout by id.
 * findRequiredViewAsType fails, with a message naming the field, when a view is missing or of the
 * wrong type, so the layout must hold every listed id. unbind clears the same fields and the
 * stored target, so a second call throws.
 */
package cn.cymevik.kc.ui.carinfo;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;
import cn.cymevik.kc.widget.SelectView;

public class CarInfoAct_ViewBinding<T extends CarInfoAct> implements Unbinder {
    /**
     * Stays non-null from construction until unbind; unbind uses it to detect a second call.
     */
    protected T target;

    /**
     * Assigns the fields straight into the activity, which is why CarInfoAct keeps them
     * package-private. Each id and class here must match its field's declared type.
     */
    public CarInfoAct_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.sellerName = Utils.findRequiredViewAsType(source, R.id.sellerName, "field 'sellerName'", SelectView.class);
        target.sellerPhone = Utils.findRequiredViewAsType(source, R.id.sellerPhone, "field 'sellerPhone'", SelectView.class);
        target.brandInfo = Utils.findRequiredViewAsType(source, R.id.brandInfo, "field 'brandInfo'", SelectView.class);
        target.output = Utils.findRequiredViewAsType(source, R.id.output, "field 'output'", SelectView.class);
        target.dischargeStandard = Utils.findRequiredViewAsType(source, R.id.dischargeStandard, "field 'dischargeStandard'", SelectView.class);
        target.prodDate = Utils.findRequiredViewAsType(source, R.id.prodDate, "field 'prodDate'", SelectView.class);
        target.dealPrice = Utils.findRequiredViewAsType(source, R.id.dealPrice, "field 'dealPrice'", SelectView.class);
        target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", SelectView.class);
        target.color = Utils.findRequiredViewAsType(source, R.id.color, "field 'color'", SelectView.class);
        target.gearBox = Utils.findRequiredViewAsType(source, R.id.gearBox, "field 'gearBox'", SelectView.class);
        target.transferCount = Utils.findRequiredViewAsType(source, R.id.transferCount, "field 'transferCount'", SelectView.class);
        target.plateCity = Utils.findRequiredViewAsType(source, R.id.plateCity, "field 'plateCity'", SelectView.class);
        target.miles = Utils.findRequiredViewAsType(source, R.id.miles, "field 'miles'", SelectView.class);
        target.platformPrice = Utils.findRequiredViewAsType(source, R.id.platformPrice, "field 'platformPrice'", SelectView.class);
        target.anxiousSale = Utils.findRequiredViewAsType(source, R.id.anxiousSale, "field 'anxiousSale'", SelectView.class);
        target.carInfoDes = Utils.findRequiredViewAsType(source, R.id.carInfoDes, "field 'carInfoDes'", SelectView.class);
        target.btnFetchPhone = Utils.findRequiredViewAsType(source, R.id.btnFetchPhone, "field 'btnFetchPhone'", Button.class);
        target.btnDial = Utils.findRequiredViewAsType(source, R.id.btnDial, "field 'btnDial'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, so each binding can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field lets the views be released; after this, CarInfoAct code that touches
        // them gets null.
        target.toolbar = null;
        target.sellerName = null;
        target.sellerPhone = null;
        target.brandInfo = null;
        target.output = null;
        target.dischargeStandard = null;
        target.prodDate = null;
        target.dealPrice = null;
        target.city = null;
        target.color = null;
        target.gearBox = null;
        target.transferCount = null;
        target.plateCity = null;
        target.miles = null;
        target.platformPrice = null;
        target.anxiousSale = null;
        target.carInfoDes = null;
        target.btnFetchPhone = null;
        target.btnDial = null;

        // Clearing the target is what makes a later unbind call fail the check above.
        this.target = null;
    }
}
