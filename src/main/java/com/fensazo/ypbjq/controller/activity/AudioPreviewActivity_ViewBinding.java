/*
 * Fills AudioPreviewActivity's eight view fields and gives iv_play a debounced listener that calls
 * onclick. unbind nulls the fields, detaches that listener and forbids a second call.
 */
package com.fensazo.ypbjq.controller.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.ypbjq.R;

/**
 * Binds AudioPreviewActivity's views and sends taps on iv_play to onclick.
 */
public class AudioPreviewActivity_ViewBinding implements Unbinder {
  private AudioPreviewActivity target;

  private View view7f0900e1;

  public AudioPreviewActivity_ViewBinding(AudioPreviewActivity target) {
    // The root is the activity's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public AudioPreviewActivity_ViewBinding(final AudioPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    target.iv_title_left = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'iv_title_left'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // iv_play is needed twice, as a field and as a click source. It is found once, cast to
    // ImageView for the field and kept in view7f0900e1 for unbind.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onclick'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    view7f0900e1 = view;
    // Taps that come before the debounce reset runs are dropped, so a double tap toggles play once
    // instead of starting and then pausing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tv_current_time'", TextView.class);
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
  }

  @Override
  public void unbind() {
    AudioPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_text = null;
    target.iv_title_left = null;
    target.tv_name = null;
    target.tv_time = null;
    target.iv_play = null;
    target.seekbar = null;
    target.tv_current_time = null;
    target.tv_total_time = null;

    // Detaching the listener lets the anonymous class release its reference to the activity.
    view7f0900e1.setOnClickListener(null);
    view7f0900e1 = null;
  }
}
