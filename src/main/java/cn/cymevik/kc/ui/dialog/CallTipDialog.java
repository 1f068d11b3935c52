/*
 * Builds a dialog from the view_dlg_call layout with a phone box that starts with the number
 * passed in the arguments, when one is given. Both buttons close the dialog. Only OK, and only
 * when a listener is set, passes on the trimmed text of the box.
 */
package cn.cymevik.kc.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import cn.cymevik.kc.R;

/**
 * Asks for the phone the protected call reaches the caller on, prefilled with Intent.EXTRA_INTENT
 * when given; OK hands it to the listener.
 */
public class CallTipDialog extends SafeDialogFragment implements View.OnClickListener {

    /**
     * May stay null; OK then only closes the dialog.
     */
    OnPhoneConfirmListener listener;

    EditText phoneEdit;

    public void setListener(OnPhoneConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.view_dlg_call, null);
        phoneEdit = view.findViewById(R.id.phoneEdit);
        Bundle args = getArguments();
        // Arguments are optional; without them, or without the key, the box keeps the text the
        // layout gives it.
        if (args != null && args.containsKey(Intent.EXTRA_INTENT)) {
            phoneEdit.setText(args.getString(Intent.EXTRA_INTENT));
        }
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        return new AlertDialog.Builder(getActivity()).setView(view).create();
    }

    @Override
    public void onClick(View v) {
        // Closing comes first for either button, so the listener runs while the dialog is already
        // going away; the text is still read from the view held in phoneEdit.
        dismiss();
        if (v.getId() == R.id.btn_ok && listener != null) {
            // trim strips only the ends, so " 13800000000 " arrives as "13800000000" and any inner
            // spaces stay.
            listener.onConfirm(v, phoneEdit.getText().toString().trim());
        }
    }

    /**
     * Callers extend it and call super first.
     */
    public static class OnPhoneConfirmListener {
        /**
         * Empty by default, so a subclass overrides only what it needs.
         */
        public void onConfirm(View v, String phone) {
        }
    }
}
