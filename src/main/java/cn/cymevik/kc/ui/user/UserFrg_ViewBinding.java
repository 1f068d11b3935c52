/*
 * Connects a UserFrg to its inflated layout. The constructor looks up each of the sixteen
 * @BindView views in the source view by id, checks its type and stores it in the matching target
 * field, and unbind clears the same fields. No click listeners are attached here, because UserFrg
 * wires its own clicks with RxView.
 */
package cn.cymevik.kc.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;
import cn.cymevik.kc.widget.ViewIconTxtArrow;

public class UserFrg_ViewBinding<T extends UserFrg> implements Unbinder {
  protected T target;

  public UserFrg_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // class, so a layout change must keep every id and type listed here.
    target.icUser = Utils.findRequiredViewAsType(source, R.id.icUser, "field 'icUser'", ImageView.class);
    target.btnEarn = Utils.findRequiredViewAsType(source, R.id.btnEarn, "field 'btnEarn'", TextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", TextView.class);
    target.btnFriend = Utils.findRequiredViewAsType(source, R.id.btnFriend, "field 'btnFriend'", TextView.class);
    target.itemThread = Utils.findRequiredViewAsType(source, R.id.itemThread, "field 'itemThread'", ViewIconTxtArrow.class);
    target.itemRule = Utils.findRequiredViewAsType(source, R.id.itemRule, "field 'itemRule'", ViewIconTxtArrow.class);
    target.itemBuyTip = Utils.findRequiredViewAsType(source, R.id.itemBuyTip, "field 'itemBuyTip'", ViewIconTxtArrow.class);
    target.itemAbout = Utils.findRequiredViewAsType(source, R.id.itemAbout, "field 'itemAbout'", ViewIconTxtArrow.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.btnLoanAd = Utils.findRequiredViewAsType(source, R.id.btnLoanAd, "field 'btnLoanAd'", ImageView.class);
    target.cymevikCoin = Utils.findRequiredViewAsType(source, R.id.cymevikCoin, "field 'cymevikCoin'", TextView.class);
    target.dataBook = Utils.findRequiredViewAsType(source, R.id.dataBook, "field 'dataBook'", TextView.class);
    target.btnDeposit = Utils.findRequiredViewAsType(source, R.id.btnDeposit, "field 'btnDeposit'", Button.class);
    target.validCount = Utils.findRequiredViewAsType(source, R.id.validCount, "field 'validCount'", TextView.class);
    target.completeCount = Utils.findRequiredViewAsType(source, R.id.completeCount, "field 'completeCount'", TextView.class);
    target.followCount = Utils.findRequiredViewAsType(source, R.id.followCount, "field 'followCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point the fields read null, so UserFrg code that touches these views must not run
    // after unbind.
    target.icUser = null;
    target.btnEarn = null;
    target.btnShare = null;
    target.btnFriend = null;
    target.itemThread = null;
    target.itemRule = null;
    target.itemBuyTip = null;
    target.itemAbout = null;
    target.nickName = null;
    target.btnLoanAd = null;
    target.cymevikCoin = null;
    target.dataBook = null;
    target.btnDeposit = null;
    target.validCount = null;
    target.completeCount = null;
    target.followCount = null;

    this.target = null;
  }
}
