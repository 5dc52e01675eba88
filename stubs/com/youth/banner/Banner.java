// Stand-in for the youth banner 1.x Banner view (com.youth.banner:banner): an image carousel.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its images one after another, each drawn by the image loader, changing every delay and
 * starting over after the last. Paused while detached from the window.
 */
public class Banner extends FrameLayout {

    private final ImageView imageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = this::showNext;
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private int delayTime = 2000;
    private int current = -1;
    private boolean started;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    /** Time each image stays, in milliseconds. */
    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /** Shows the first image and starts changing them. */
    public Banner start() {
        handler.removeCallbacks(next);
        started = true;
        current = -1;
        showNext();
        return this;
    }

    private void showNext() {
        if (images.isEmpty() || imageLoader == null) {
            return;
        }
        current = (current + 1) % images.size();
        imageLoader.displayImage(getContext(), images.get(current), imageView);
        if (images.size() > 1) {
            handler.postDelayed(next, delayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started && images.size() > 1) {
            handler.removeCallbacks(next);
            handler.postDelayed(next, delayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
