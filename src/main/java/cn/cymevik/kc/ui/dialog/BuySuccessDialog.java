package cn.cymevik.kc.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.cymevik.kc.R;

import java.text.DecimalFormat;

/**
 * Shown after a deal was confirmed and coins were given: the reward (Intent.EXTRA_INDEX, int) and
 * the new balance (Intent.EXTRA_INTENT, float).
 */
public class BuySuccessDialog extends SimpleTipDialog {

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments();
        TextView message = getDialog().findViewById(R.id.dlgMessage);
        message.setText("收车成功，奖励您" + args.getInt(Intent.EXTRA_INDEX) + "个星河币\n当前余额"
                + new DecimalFormat("0.##").format(args.getFloat(Intent.EXTRA_INTENT)) + "个星河币");
    }
}
