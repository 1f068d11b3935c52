package cn.cymevik.kc.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.cymevik.kc.kit.UmengKit;

/**
 * Shown when a WeChat payment failed (message under Intent.EXTRA_INTENT); offers to call the
 * customer service.
 */
public class PayErrorDialog extends ContractTipDialog {

    public PayErrorDialog() {
        setOkText("联系客服");
        setCancelText("知道了");
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengKit.report(UmengKit.EVENT.telephone);
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01055506123")));
            }
        });
    }
}
