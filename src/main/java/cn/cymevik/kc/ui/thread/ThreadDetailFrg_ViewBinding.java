/*
 * Connects ThreadDetailFrg to its layout by looking up each required view, storing it in the
 * fragment's fields and routing clicks on the phone, share and grab buttons to clickHandler. The
 * three clickable views are also kept here so that unbind can detach their listeners. unbind
 * clears the fields and listeners and may run only once.
 */
package cn.cymevik.kc.ui.thread;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

import com.stfalcon.chatkit.messages.MessagesList;

public class ThreadDetailFrg_ViewBinding<T extends ThreadDetailFrg> implements Unbinder {
  protected T target;

  private View phoneView;

  private View shareView;

  private View grabView;

  public ThreadDetailFrg_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so a missing
    // button stops binding instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.btnPhone, "field 'btnPhone' and method 'clickHandler'");
    target.btnPhone =Utils.castView(view, R.id.btnPhone, "field 'btnPhone'", Button.class);
    phoneView = view;
    // The debouncing listener ignores further clicks until the main thread loops again, so a
    // double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'clickHandler'");
    target.btnShare =Utils.castView(view, R.id.btnShare, "field 'btnShare'", Button.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGrab, "field 'btnGrab' and method 'clickHandler'");
    target.btnGrab =Utils.castView(view, R.id.btnGrab, "field 'btnGrab'", ImageView.class);
    grabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    // btnDeal is bound only as a field; its click listener is set in initData.
    target.btnDeal =Utils.findRequiredViewAsType(source, R.id.btnDeal, "field 'btnDeal'", ImageView.class);
    target.messagesList =Utils.findRequiredViewAsType(source, R.id.messagesList, "field 'messagesList'", MessagesList.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnPhone = null;
    target.btnShare = null;
    target.btnGrab = null;
    target.btnDeal = null;
    target.messagesList = null;

    // Removing the listeners lets the views stop referring to the fragment through the click
    // callbacks.
    phoneView.setOnClickListener(null);
    phoneView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    grabView.setOnClickListener(null);
    grabView = null;

    this.target = null;
  }
}
