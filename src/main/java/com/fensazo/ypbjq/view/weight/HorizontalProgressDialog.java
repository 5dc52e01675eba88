/*
 * Wraps an AlertDialog that shows a title, a horizontal ProgressBar and a percentage text. The
 * constructor shows the dialog at once and makes it non-cancelable. Callers then push progress
 * with one of the setProgress overloads and close the dialog with dismiss.
 */
package com.fensazo.ypbjq.view.weight;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fensazo.ypbjq.R;

import java.text.DecimalFormat;

public class HorizontalProgressDialog {
    private TextView titleText;
    private AlertDialog mAlertDialog;//AlertDialog
    private ProgressBar progressBar;//内部进度条
    private TextView progressText;//进度显示条
    private DialogInterface.OnCancelListener mOnCancelListener;

    public HorizontalProgressDialog(Context context, String title) {
        mAlertDialog = new AlertDialog.Builder(context, R.style.CustomDialogTheme).create();
        // show() comes before setContentView so the window exists when its content is replaced
        // with dialog_progress; the view lookups below depend on that layout.
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        window.setContentView(R.layout.dialog_progress);

        window.setBackgroundDrawableResource(R.color.transparent);
        // The system-bar flags and the status bar colour need API 21, so older devices keep the
        // default window decoration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            //清除半透明状态栏和导航栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //布局延伸到状态栏和导航栏下
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //全透明状态栏
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        titleText = window.findViewById(R.id.tv_title);
        titleText.setText(title);
        progressBar = window.findViewById(R.id.progress);
        progressText = window.findViewById(R.id.tv_percent);
        setCancelable(false);
    }


    //设置进度显示框的title
    public void setTitle(String title) {
        titleText.setText(title);
    }


    //设置进度,(0-100)
    public void setProgress(int progress) {
        // Assumes the bar's max is 100: the text shows the raw value as a percent whatever max is
        // set.
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
    }

    //progress为当前值，max为最大值
    public void setProgress(int progress, int max) {
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        // Example: 45 of 60 gives 75.0%. Once p reaches 99.9 (999 of 1000), the text keeps its
        // last value while the bar still moves. With max 0, p is infinite or NaN, and the text is
        // also left unchanged.
        double p = (double) progress / max * 100;
        double maxPercent = 99.9;
        if (!(p < maxPercent)) {
            return;
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        progressText.setText(decimalFormat.format(p) + "%");
    }

    //最大进度
    public void setMaxProgress(int maxProgress) {
        progressBar.setMax(maxProgress);
    }

    //关闭dialog
    public void dismiss() {
        mAlertDialog.dismiss();
    }

    //是否可以取消
    public void setCancelable(boolean flag) {
        mAlertDialog.setCancelable(flag);
    }

    public boolean isDialogShow() {
        return mAlertDialog.isShowing();
    }

}
