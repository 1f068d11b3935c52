/*
 * A password field with an eye icon. Each tap on the icon switches the field between masked and
 * plain display and swaps the icon to match. passwordHidden records the current mode and starts
 * true, so the first tap reveals the text.
 */
package cn.cymevik.kc.widget;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.cymevik.kc.R;

public class PassView extends LinearLayout implements View.OnClickListener {

    EditText passEdit;
    ImageView toggleView;
    /**
     * Must match the field's actual transformation; setting one directly through getEditText
     * leaves the next tap out of step.
     */
    boolean passwordHidden = true;

    public PassView(Context context) {
        this(context, null);
    }

    public PassView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            inflate(context, R.layout.view_pass, this);
            passEdit = (EditText) findViewById(R.id.passEdit);
            toggleView = (ImageView) findViewById(R.id.showPass);
            toggleView.setOnClickListener(this);
        }
    }

    /**
     * 获取输入框密码文本
     */
    public String getPassWord() {
        return passEdit.getText().toString();
    }

    @Override
    public void onClick(View view) {
        // First tap: the flag is true, so the text shows plainly with the eye-on icon and the flag
        // becomes false; the second tap masks again with eye-off.
        if (passwordHidden) {
            passEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            toggleView.setImageResource(R.mipmap.ic_eye_on);
        } else {
            passEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            toggleView.setImageResource(R.mipmap.ic_eye_off);
        }
        passwordHidden = !passwordHidden;
    }

    /**
     * Exposes the field for listeners and input settings.
     */
    public EditText getEditText() {
        return passEdit;
    }
}
