/*
 * Adapts the banner library's ImageLoader callback to Glide.
 */
package com.fensazo.ypbjq.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 首页轮播图的图片加载：用 Glide 显示图片地址。
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Glide is bound to the application context, so the load is not tied to the lifecycle of
        // the screen that passed context.
        Glide.with(context.getApplicationContext())
                .load(path)
                .into(imageView);
    }
}
