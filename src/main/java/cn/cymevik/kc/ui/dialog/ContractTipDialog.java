/*
 * Builds a non-cancelable confirmation dialog with a message, Cancel and OK buttons. When
 * configured, it also shows an agreement area whose checkbox must be ticked before OK is accepted.
 * Callers put the message into the arguments under Intent.EXTRA_INTENT and call the setters before
 * show, because onCreateDialog reads those fields only while building the view. onStart centers
 * the window and swallows the back key, so the two buttons are the only way out.
 */
package cn.cymevik.kc.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.cymevik.kc.R;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.widget.ContractView;

public class ContractTipDialog extends SafeDialogFragment implements View.OnClickListener {

    ContractView contractView;

    View.OnClickListener confirmListener;

    ViewStub contractStub;

    private String okText;
    private String cancelText;

    private String contractLabel;
    private String contractContent;

    private String url;

    /**
     * Initial checkbox state for the agreement area. It starts false, and nothing in this class
     * changes it.
     */
    private boolean checked = false;

    public ContractTipDialog() {
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }


    public void setOkText(String okText) {
        this.okText = okText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }


    public void setContractLabel(String contractLabel) {
        this.contractLabel = contractLabel;
    }

    public void setContractContent(String contractContent) {
        this.contractContent = contractContent;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());

        View view = View.inflate(getActivity(), R.layout.view_2dlg_tip, null);
        ab.setView(view);
        ab.setCancelable(false);

        AlertDialog dialog = ab.create();

        Bundle args = getArguments();
        // Without this argument, the layout's own message text stays.
        if (args != null && args.containsKey(Intent.EXTRA_INTENT)) {
            String message = args.getString(Intent.EXTRA_INTENT);
            TextView messageView = view.findViewById(R.id.dlgMessage);
            messageView.setText(message);
        }

        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        // A null or empty button text keeps the label from the layout; the same holds for OK
        // below.
        if (!TextUtils.isEmpty(cancelText)) {
            btn_cancel.setText(cancelText);
        }


        Button btn_ok = view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        if (!TextUtils.isEmpty(okText)) {
            btn_ok.setText(okText);
        }

        contractStub = view.findViewById(R.id.contractStub);
        // The agreement area needs both label and content; with only one of them set, this branch
        // does not show it.
        if (!TextUtils.isEmpty(contractLabel) && !TextUtils.isEmpty(contractContent)) {
            contractView = (ContractView) contractStub.inflate();
            contractView.setLabelAndText(contractLabel, contractContent);
        }

        if (!TextUtils.isEmpty(url)) {
            // The stub can be inflated only once, so it is reused if the previous branch already
            // inflated it. A URL alone, with no label or content, still inflates the area.
            if (contractView == null)
                contractView = (ContractView) contractStub.inflate();
            contractView.setmUrl(url);
        }


        // contractView stays null when no agreement data was given, and then OK confirms without
        // any check.
        if (contractView != null)
            contractView.getCheckBox().setChecked(checked);
        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        //Gravity - 设置对话框的位置在屏幕中心
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // 拦截返回键，对话框只能通过按钮关闭
        getDialog().setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Returns true for the back key, consuming it; other keys return false and keep
                // their normal handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_ok) {
            // With an unticked agreement the dialog stays open, and a toast asks the user to
            // agree: 请同意 followed by the contract text.
            if (contractView != null && !contractView.isChecked()) {
                TipKit.showToast("请同意" + contractView.getText());
            } else {
                // The dialog is dismissed first; the listener then receives the OK button as its
                // view.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        } else if (v.getId() == R.id.btn_cancel) {
            dismiss();
        }
    }
}
