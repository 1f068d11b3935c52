/*
 * Shows a single-button notice whose message comes from the arguments under Intent.EXTRA_INTENT.
 * It cannot be cancelled by touching outside or by the back key, so the OK button, which only
 * dismisses, is the one way to close it.
 */
package cn.cymevik.kc.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.cymevik.kc.R;

public class SimpleTipDialog extends SafeDialogFragment implements View.OnClickListener{

    public SimpleTipDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());

        View view = View.inflate(getActivity(), R.layout.view_dlg_tip, null);
        ab.setView(view);
        ab.setCancelable(false);

        AlertDialog dialog = ab.create();

        Bundle args = getArguments();
        // With no arguments or no message key, the layout's default message text is shown.
        if(args != null && args.containsKey(Intent.EXTRA_INTENT)){
            String message = args.getString(Intent.EXTRA_INTENT);
            TextView messageView = view.findViewById(R.id.dlgMessage);
            messageView.setText(message);
        }

        // Only the OK button is wired, and onClick ignores which view was clicked and always
        // dismisses.
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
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
                // Consumes the back key by returning true; all other keys return false and are
                // handled normally.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
