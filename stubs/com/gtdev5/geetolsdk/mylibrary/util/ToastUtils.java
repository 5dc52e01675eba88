// Stand-in for the geetolsdk backend SDK's ToastUtils: shows an android.widget.Toast with the
// application Context from Utils.init(Context), on the main thread.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    public static void showShortToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    /**
     * Shows at once on the main thread, or posts there from another one.
     */
    private static void show(String text, int duration) {
        Runnable toast = () -> Toast.makeText(Utils.context(), text, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
