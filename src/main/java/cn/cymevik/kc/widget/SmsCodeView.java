/*
 * A verification-code input paired with a send label. Once startCountdown is called, the label
 * greys out, counts down once a second from 60, then restores its text and colour. Callers receive
 * the edit box and the label to attach their own listeners, and getSmsCode returns the typed code.
 */
package cn.cymevik.kc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cymevik.kc.R;

public class SmsCodeView extends LinearLayout {

  EditText smsCodeEdit;
  TextView sendSmsCodeView;

  public SmsCodeView(Context context) {
    this(context, null);
  }

  public SmsCodeView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SmsCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    if (isInEditMode()) {
      return;
    }

    inflate(context, R.layout.view_smscode, this);
    smsCodeEdit = (EditText) findViewById(R.id.smsCode);
    sendSmsCodeView = (TextView) findViewById(R.id.sendSmsCode);

    sendSmsCodeView.setText("发送验证码");
    sendSmsCodeView.setTextColor(getResources().getColor(R.color.text_primary));

  }

  public EditText getSmsCodeView() {
    return smsCodeEdit;
  }

  public String getSmsCode() {
    return smsCodeEdit.getText().toString();
  }

  /**
   * The value 60 means idle. Any other value means a countdown is running, and startCountdown
   * checks for this.
   */
  int countdown = 60;

  /**
   * Each run decrements the count and reposts itself one second later. Starting from 60, the label
   * shows 59 down to 0; the run after the one that shows 0 resets, about 61 seconds after the
   * start.
   */
  Runnable countdownTask = new Runnable() {
    @Override
    public void run() {
      if (countdown > 0) {
        countdown--;
        sendSmsCodeView.setText("重新发送(" + countdown + ")");
        postDelayed(this, 1000);
      } else {
        countdown = 60;
        sendSmsCodeView.setTextColor(getResources().getColor(R.color.text_primary));
        sendSmsCodeView.setText("发送验证码");
      }
    }
  };

  /**
   * While a countdown is running, this call is ignored.
   */
  public void startCountdown() {
    if (countdown == 60) {
      sendSmsCodeView.setTextColor(getResources().getColor(R.color.hint_color));
      sendSmsCodeView.setText("重新发送(" + countdown + ")");
      // a second start before the first tick must not queue a second ticker
      removeCallbacks(countdownTask);
      postDelayed(countdownTask, 1000);
    }
  }

  public TextView getSendSmsCode() {
    return sendSmsCodeView;
  }

}
