package cn.cymevik.kc.kit;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * One app-wide loading dialog: a spinner that the user cannot dismiss. Shown and hidden without
 * state checks, so a late call after the screen saved its state does not throw.
 */
public class LoadingKit {

    private static LoadingDialog dialog;

    public static void showLoading(FragmentManager fm) {
        hideLoading();
        dialog = new LoadingDialog();
        fm.beginTransaction().add(dialog, "loading").commitAllowingStateLoss();
    }

    public static void hideLoading() {
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
            dialog = null;
        }
    }

    public static class LoadingDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            setCancelable(false);
            Dialog loading = new Dialog(getActivity());
            loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loading.setContentView(new ProgressBar(getActivity()));
            loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return loading;
        }
    }
}
