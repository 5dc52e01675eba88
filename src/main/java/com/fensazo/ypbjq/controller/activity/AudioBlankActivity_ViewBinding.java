/*
 * Wires AudioBlankActivity's view fields and its generate click from a root view, and undoes that
 * wiring. The constructor looks up each view by id and fails if one is missing or has another
 * type. The generate view gets a debouncing listener that forwards to onclick. unbind clears the
 * fields and the listener, and it may run only once.
 */
package com.fensazo.ypbjq.controller.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.ypbjq.R;
import com.weigan.loopview.LoopView;

public class AudioBlankActivity_ViewBinding implements Unbinder {
    private AudioBlankActivity target;

    private View generateClickView;

    @UiThread
    public AudioBlankActivity_ViewBinding(AudioBlankActivity target) {
        // The window's decor view is the root, so views are looked up across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AudioBlankActivity_ViewBinding(final AudioBlankActivity target, View source) {
        this.target = target;

        target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
        target.iv_title_left = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'iv_title_left'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.tv_generate, "field 'tv_generate' and method 'onclick'");
        target.tv_generate = Utils.castView(view, R.id.tv_generate, "field 'tv_generate'", TextView.class);
        generateClickView = view;
        // DebouncingOnClickListener drops taps that come in quick succession, so one burst of taps
        // calls onclick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.lv_minutes = Utils.findRequiredViewAsType(source, R.id.lv_minutes, "field 'lv_minutes'", LoopView.class);
        target.lv_seconds = Utils.findRequiredViewAsType(source, R.id.lv_seconds, "field 'lv_seconds'", LoopView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioBlankActivity target = this.target;
        if (target == null) {
            // A second unbind finds target already null and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_title_text = null;
        target.iv_title_left = null;
        target.tv_generate = null;
        target.lv_minutes = null;
        target.lv_seconds = null;

        // The clicked view is kept in generateClickView only so unbind can remove its listener
        // here.
        generateClickView.setOnClickListener(null);
        generateClickView = null;
    }
}
