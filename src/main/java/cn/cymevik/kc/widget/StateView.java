/*
 * A status panel with a message and an image, inflated from a layout and bound to two child views.
 * setMsg keeps the current text when given null or an empty message.
 */
package cn.cymevik.kc.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.cymevik.kc.R;

public class StateView extends LinearLayout {

  @BindView(R.id.tv_msg)
  TextView tvMsg;

  @BindView(R.id.tv_img)
  ImageView tvImg;

  public StateView(Context context) {
    super(context);
    setupView(context);
  }

  public StateView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupView(context);
  }

  public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setupView(context);
  }

  /**
   * Inflating must come first, because binding looks up tv_msg and tv_img among the newly added
   * children.
   */
  private void setupView(Context context) {
    inflate(context, R.layout.view_state, this);
    KnifeKit.bind(this);
  }

  public void setMsg(String msg) {
    if (!TextUtils.isEmpty(msg)) {
      tvMsg.setText(msg);
    }
  }

  public void setImg(int resId) {
    tvImg.setImageResource(resId);
  }

  public TextView getTvMsg() {
    return tvMsg;
  }
}
