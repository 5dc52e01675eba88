// Stand-in for the geetolsdk backend SDK's CenterDialog: a dialog of a given layout, centred on
// screen, reporting taps on the listed views to its listener.
package com.gtdev5.geetolsdk.mylibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class CenterDialog extends Dialog {
    private final int layoutRes;
    private final int[] listenedIds;
    private final boolean dismissOnClick;
    private OnCenterItemClickListener listener;

    /**
     * A tap on a view whose id is in listenedIds goes to the listener; dismissOnClick says
     * whether that tap also closes the dialog.
     */
    public CenterDialog(Context context, int layoutRes, int[] listenedIds, boolean dismissOnClick) {
        super(context);
        this.layoutRes = layoutRes;
        this.listenedIds = listenedIds != null ? listenedIds : new int[0];
        this.dismissOnClick = dismissOnClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        Window window = getWindow();
        if (window != null) {
            // The layout draws its own background; the window is 80% of the screen wide.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        for (int id : listenedIds) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this::onListenedClick);
            }
        }
    }

    private void onListenedClick(View view) {
        if (listener != null) {
            listener.OnCenterItemClick(this, view);
        }
        if (dismissOnClick && isShowing()) {
            dismiss();
        }
    }

    public void setOnCenterClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(CenterDialog dialog, View view);
    }
}
