/*
 * Sets up the inherited contract-tip dialog in its constructor with two button texts and an OK
 * action that opens the report web page. When the dialog starts, it writes the day's two counts
 * into the message view.
 */
package cn.cymevik.kc.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cymevik.kc.R;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.kit.UmengKit;
import cn.cymevik.kc.ui.WebActivity;

/**
 * The daily report: valid clues (Intent.EXTRA_INDEX, int) and completed deals (Intent.EXTRA_INTENT,
 * int), with a way to the full report page.
 */
public class DataBookDialog extends ContractTipDialog {

    public DataBookDialog() {
        setOkText("查看战报");
        setCancelText("关闭");
        // The activity and token are looked up when OK is clicked, not here, because a fragment
        // being constructed has no activity yet.
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengKit.report(UmengKit.EVENT.dashboard);
                String token = SPKit.getString(getActivity(), SPKit.TOKEN);
                // Without a stored token nothing opens; the token is appended directly to the
                // report URL.
                if (!TextUtils.isEmpty(token)) {
                    WebActivity.launch(getActivity(), ApiFactory.getWarReportUrl() + token, "战报");
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments();
        TextView message = getDialog().findViewById(R.id.dlgMessage);
        // Arguments must be set before the dialog is shown; a missing key reads as 0, so the text
        // then shows zero clues and zero deals.
        message.setText("今日战报\n有效线索" + args.getInt(Intent.EXTRA_INDEX) + "条，已收车"
                + args.getInt(Intent.EXTRA_INTENT) + "辆");
    }
}
