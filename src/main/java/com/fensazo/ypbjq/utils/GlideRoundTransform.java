/*
 * A Glide transformation that center-crops to the requested size and then rounds the corners by a
 * pixel radius fixed at construction. equals, hashCode and the disk cache key all depend only on
 * the class ID and that radius, so Glide treats instances with equal radii as one transformation
 * when caching.
 */
package com.fensazo.ypbjq.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角变换：先居中裁剪到目标大小，再把四个角按给定 dp 切圆。
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.fensazo.ypbjq.utils.GlideRoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radius;

    /**
     * @param dp 圆角半径（dp）
     */
    public GlideRoundTransform(int dp) {
        // Converts with the system display density, e.g. 8 dp at density 3.0 gives 24 px; because
        // of rounding, two dp values can give the same radius and share cache entries.
        this.radius = Math.round(Resources.getSystem().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap rounded = TransformationUtils.roundedCorners(pool, cropped, radius);
        // 中间结果还给 Glide 复用
        if (cropped != toTransform && cropped != rounded) {
            pool.put(cropped);
        }
        return rounded;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius follows the ID as 4 big-endian bytes, so different radii produce different
        // keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
