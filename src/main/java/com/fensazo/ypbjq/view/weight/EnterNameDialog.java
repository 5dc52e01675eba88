/*
 * Dialog asking for a new name. Cancel closes it, and OK with an empty field shows a toast and
 * keeps it open. OK with text hands the text to the listener and then closes.
 */
package com.fensazo.ypbjq.view.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.ypbjq.R;

public class EnterNameDialog extends Dialog{
    public EnterNameDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_enter_name);
        // Back presses and outside taps do not close it, so it closes only through its buttons or
        // a direct dismiss call.
        setCancelable(false);
        EditText et_text = findViewById(R.id.et_text);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_ok = findViewById(R.id.tv_ok);

        tv_cancel.setOnClickListener(view -> {
            dismiss();
        });

        tv_ok.setOnClickListener(view -> {
            // Only an empty string is rejected; text made of spaces alone passes through.
            if(TextUtils.isEmpty(et_text.getText().toString())){
                ToastUtils.showLongToast("请输入新的名称");
            }else {
                if (listener != null) {
                    // The dialog is dismissed after the callback, and also when no listener was
                    // set.
                    listener.OnCenterItemClick(this, et_text.getText().toString());
                }
                dismiss();
            }
        });
    }

    private OnCenterItemClickListener listener;

    public void setOnCenterClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(EnterNameDialog dialog, String newName);
    }
}
