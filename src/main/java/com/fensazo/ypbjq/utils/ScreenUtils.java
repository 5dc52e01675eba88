/*
 * Reads the default display's metrics through WindowManager and returns its width or height in
 * pixels. Each call fills a fresh DisplayMetrics, and the values follow the display's current
 * rotation.
 */
package com.fensazo.ypbjq.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {
    //获得屏幕的宽度
    public static int getScreenWidth(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);//获得屏幕宽度和高度

        return dm.widthPixels;
    }
    //获得屏幕的高度
    public static int getScreenHeight(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);//获得屏幕宽度和高度
        return dm.heightPixels;
    }
}
