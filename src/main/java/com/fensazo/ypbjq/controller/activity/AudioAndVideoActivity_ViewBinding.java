/*
 * Fills AudioAndVideoActivity's six view fields from the given root. It attaches debounced
 * listeners to the choose-audio and synthesis buttons, both calling the same onclick, which tells
 * them apart by the tapped view's id. The two buttons have no fields in the activity; the binding
 * keeps them only so unbind can detach their listeners. unbind clears fields and listeners and
 * throws if called twice.
 */
package com.fensazo.ypbjq.controller.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.ypbjq.R;

/**
 * Binds AudioAndVideoActivity's views and sends taps on tv_choose_audio and tv_synthesis to
 * onclick.
 */
public class AudioAndVideoActivity_ViewBinding implements Unbinder {
  private AudioAndVideoActivity target;

  private View view7f090128;

  private View view7f09014c;

  public AudioAndVideoActivity_ViewBinding(AudioAndVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AudioAndVideoActivity_ViewBinding(final AudioAndVideoActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    target.iv_title_left = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'iv_title_left'", ImageView.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.tv_video_name = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tv_video_name'", TextView.class);
    target.tv_video_time = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tv_video_time'", TextView.class);
    target.tv_audio_name = Utils.findRequiredViewAsType(source, R.id.tv_audio_name, "field 'tv_audio_name'", TextView.class);
    // This button has no field in the activity, so the found view is kept in view7f090128 only to
    // clear its listener later.
    view = Utils.findRequiredView(source, R.id.tv_choose_audio, "method 'onclick'");
    view7f090128 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset has
    // run, so a fast double tap reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_synthesis, "method 'onclick'");
    view7f09014c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AudioAndVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_text = null;
    target.iv_title_left = null;
    target.iv_video = null;
    target.tv_video_name = null;
    target.tv_video_time = null;
    target.tv_audio_name = null;

    // Removing the listeners ends the anonymous classes' hold on the activity they captured as the
    // final target.
    view7f090128.setOnClickListener(null);
    view7f090128 = null;
    view7f09014c.setOnClickListener(null);
    view7f09014c = null;
  }
}
