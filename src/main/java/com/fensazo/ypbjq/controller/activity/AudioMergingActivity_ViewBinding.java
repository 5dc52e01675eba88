/*
 * Wires AudioMergingActivity's list, title bar and the two mode rows with their check icons into
 * its fields. It then hooks the generate button to onclick through a debounced listener.
 * Construction needs the layout already set. unbind reverses every step: it nulls each field,
 * detaches the generate listener and marks the binding spent.
 */
package com.fensazo.ypbjq.controller.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.ypbjq.R;

/**
 * Binds AudioMergingActivity's list, title bar and merge-mode rows, and routes the generate
 * button to onclick; tv_generate has no field, so only its listener is kept.
 */
public class AudioMergingActivity_ViewBinding implements Unbinder {
    private AudioMergingActivity target;

    private View tvGenerateView;

    @UiThread
    public AudioMergingActivity_ViewBinding(AudioMergingActivity target) {
        // Searching the decor view covers the whole window, title bar included.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AudioMergingActivity_ViewBinding(final AudioMergingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if activity_audio_merging lacks an id; the message names the field.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.iv_title_left = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'iv_title_left'", ImageView.class);
        target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
        target.ll_wending = Utils.findRequiredViewAsType(source, R.id.ll_wending, "field 'll_wending'", LinearLayout.class);
        // The field ll_kuaidu is filled from the view with id ll_kuaisu, so a change to either
        // name must keep the other in step.
        target.ll_kuaidu = Utils.findRequiredViewAsType(source, R.id.ll_kuaisu, "field 'll_kuaidu'", LinearLayout.class);
        target.iv_wending = Utils.findRequiredViewAsType(source, R.id.iv_wending, "field 'iv_wending'", ImageView.class);
        target.iv_kuaisu = Utils.findRequiredViewAsType(source, R.id.iv_kuaisu, "field 'iv_kuaisu'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_generate, "method 'onclick'");
        tvGenerateView = view;
        // The listener ignores a second click posted before the first one's reset runs, so one
        // fast double tap generates once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AudioMergingActivity target = this.target;
        // Throws on a second call, since the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.iv_title_left = null;
        target.tv_title_text = null;
        target.ll_wending = null;
        target.ll_kuaidu = null;
        target.iv_wending = null;
        target.iv_kuaisu = null;

        tvGenerateView.setOnClickListener(null);
        tvGenerateView = null;
    }
}
