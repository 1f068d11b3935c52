package cn.cymevik.kc.ui.dialog;

import android.content.Intent;
import android.os.Bundle;

/**
 * Shows the appeal rules before an appeal; confirming needs the rules accepted. The caller sets
 * the confirm listener.
 */
public class StandardAgreementDialog extends ContractTipDialog {

    public StandardAgreementDialog() {
        Bundle args = new Bundle();
        args.putString(Intent.EXTRA_INTENT, "只有不符合线索标准的线索才能申诉，申诉前请阅读申诉规则");
        setArguments(args);
        setOkText("去申诉");
        setContractLabel("我已阅读并同意'申诉规则'");
        setContractContent("申诉规则");
        setUrl("http://www.carclues.example/app/standard.html");
    }
}
