package cn.cymevik.kc.ui.dialog;

import android.content.Intent;
import android.widget.TextView;

import cn.cymevik.kc.R;

/**
 * Welcome gift notice after login or registration; Intent.EXTRA_INTENT holds the coin count.
 */
public class NewUserDialog extends SimpleTipDialog {

    @Override
    public void onStart() {
        super.onStart();
        TextView message = getDialog().findViewById(R.id.dlgMessage);
        message.setText("恭喜您获得新人礼\n" + getArguments().getString(Intent.EXTRA_INTENT) + "个罗马币");
    }
}
