/*
 * Gives each screen a fixed setup order in onCreate: layout from loadLayoutID, ButterKnife
 * binding, then loadView and loadData, so both hooks can use bound views. The static mActivity,
 * set in onCreate and onResume, is the screen that executeFFmpegCmd shows its loading dialog on,
 * starts the preview from and finishes. That helper runs the command through FFmpegCmd and moves
 * its begin and end handling onto the main thread.
 */
package com.fensazo.ypbjq.utils.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.fensazo.ypbjq.controller.activity.AudioPreviewActivity;
import com.fensazo.ypbjq.utils.FFmpegCmd;
import com.fensazo.ypbjq.view.weight.LoadingDialog;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

/**
 * 所有页面的基类：加载布局、绑定控件，再依次调用 loadView 与 loadData。
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The screen most recently created or brought back to the front; static handlers start the
     * preview from it.
     */
    public static Activity mActivity;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is built, so code run from loadView or loadData already sees this
        // screen as mActivity.
        mActivity = this;
        setContentView(loadLayoutID());
        ButterKnife.bind(this);
        loadView();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivity = this;
    }

    protected abstract int loadLayoutID();

    protected abstract void loadView();

    protected abstract void loadData();

    /**
     * 设置状态栏颜色，darkIcons 为 true 时状态栏图标为深色
     */
    public void setStatuBar(int colorRes, boolean darkIcons) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        View decorView = getWindow().getDecorView();
        // The current flags are read and only the light-status-bar bit is changed, so other system
        // UI flags stay as they were.
        int flags = decorView.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 打开页面并传入页面名称；没有对应页面（aClass 为 null）时什么也不做
     */
    public void OpenActivity(Context context, String passName, Class aClass) {
        if (aClass == null) {
            return;
        }
        Intent intent = new Intent(context, aClass);
        intent.putExtra("pass_name", passName);
        context.startActivity(intent);
    }

    /**
     * 执行 FFmpeg 命令，处理中显示加载框，完成后打开音频预览并关闭当前页面
     */
    public static void executeFFmpegCmd(String[] commands, final String path) {
        if (commands == null) {
            return;
        }
        // The dialog is built for the screen that is current at call time, while the end handler
        // reads mActivity again when it runs.
        final LoadingDialog loadingDialog = new LoadingDialog(mActivity);
        FFmpegCmd.execute(commands, new FFmpegCmd.OnHandleListener() {
            @Override
            public void onBegin() {
                // Posting lets the helper be called from any thread; onBegin runs on the caller's
                // thread.
                mainHandler.post(loadingDialog::showDialog);
            }

            @Override
            public void onEnd(final int result) {
                mainHandler.post(() -> {
                    loadingDialog.cancelDialog();
                    // Only result 0 opens the preview; cancel (1) and error (-1) both end with the
                    // failure toast and leave the current screen open.
                    if (result != 0) {
                        ToastUtils.showShortToast("处理失败");
                        return;
                    }
                    Intent intent = new Intent(mActivity, AudioPreviewActivity.class);
                    intent.putExtra("pass_name", "音频预览");
                    intent.putExtra("pass_data", path);
                    mActivity.startActivity(intent);
                    mActivity.finish();
                });
            }
        });
    }
}
