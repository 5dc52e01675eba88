/*
 * Holds a non-cancelable Dialog built from dialog_loading, with a tip text that can be changed.
 * showDialog acts only when the dialog is hidden and cancelDialog only when it is showing, so
 * repeated calls have no effect.
 */
package com.fensazo.ypbjq.view.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensazo.ypbjq.R;

public class LoadingDialog {
    private Dialog mLoadingDialog;
    private TextView loadingText;

    public LoadingDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading, null);
        LinearLayout layout = v.findViewById(R.id.dialog_loading_view);
        loadingText = v.findViewById(R.id.tipTextView);
        mLoadingDialog = new Dialog(context, R.style.MyDialogStyleBottom);
        mLoadingDialog.setCancelable(false);
        // Only the dialog_loading_view layout is set as content, sized to match the window in both
        // directions.
        mLoadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTxt(String str) {
        // Can be called before or while the dialog shows; it updates the same TextView the dialog
        // displays.
        loadingText.setText(str);
    }

    public void showDialog() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void cancelDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
