/*
 * Binds PubThreadFrg's five view fields after the base pager binding has bound its own; a required
 * view that is absent fails with the field's name. unbind releases the same five fields.
 */
package cn.cymevik.kc.ui.thread;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.internal.Utils;

import cn.cymevik.kc.R;
import cn.cymevik.kc.ui.BasePagerFragment_ViewBinding;
import cn.cymevik.kc.widget.ViewButtonsCheckable;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zhy.view.flowlayout.FlowLayout;

public class PubThreadFrg_ViewBinding<T extends PubThreadFrg> extends BasePagerFragment_ViewBinding<T> {
  public PubThreadFrg_ViewBinding(T target, View source) {
    super(target, source);

    target.filterContainer = Utils.findRequiredViewAsType(source, R.id.filterContainer, "field 'filterContainer'", FlowLayout.class);
    target.btnSubscribe = Utils.findRequiredViewAsType(source, R.id.btnSubscribe, "field 'btnSubscribe'", ImageView.class);
    target.h24Thread = Utils.findRequiredViewAsType(source, R.id.h24Thread, "field 'h24Thread'", CheckBox.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.threadTypeView = Utils.findRequiredViewAsType(source, R.id.threadTypeView, "field 'threadTypeView'", ViewButtonsCheckable.class);
  }

  @Override
  public void unbind() {
    // The target is copied before super.unbind(), so the five fields below are cleared through
    // that local whatever the base class does with its own reference.
    T target = this.target;
    super.unbind();

    target.filterContainer = null;
    target.btnSubscribe = null;
    target.h24Thread = null;
    target.convenientBanner = null;
    target.threadTypeView = null;
  }
}
