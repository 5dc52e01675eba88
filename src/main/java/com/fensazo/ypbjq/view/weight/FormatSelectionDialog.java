/*
 * Dialog offering format choices in a RadioGroup. The confirm button reports the checked button's
 * view id to the listener and then closes. Cancel closes without reporting.
 */
package com.fensazo.ypbjq.view.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fensazo.ypbjq.R;

public class FormatSelectionDialog extends Dialog{
    public FormatSelectionDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_format_converter);
        // Back presses and outside taps do not close it.
        setCancelable(false);
        RadioGroup rg = findViewById(R.id.rg);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_determine = findViewById(R.id.tv_determine);

        tv_cancel.setOnClickListener(view -> {
            dismiss();
        });

        tv_determine.setOnClickListener(view -> {
            // Without a listener the confirm button does nothing, and the dialog stays open.
            if (listener != null) {
                // getCheckedRadioButtonId gives -1 when no button is checked, so the listener must
                // handle that case.
                listener.OnCenterItemClick(this, rg.getCheckedRadioButtonId());
                dismiss();
            }
        });
    }

    private OnCenterItemClickListener listener;

    public void setOnCenterClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(FormatSelectionDialog dialog, int checkId);
    }
}
