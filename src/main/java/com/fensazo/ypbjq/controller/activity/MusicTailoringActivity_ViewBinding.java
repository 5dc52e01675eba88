/*
 * Connects MusicTailoringActivity to its layout. The constructor finds each required view by id
 * under the source view and stores it in the activity's field. The views for iv_play and
 * tv_complete are also kept here and get debounced click listeners that call the activity's
 * onclick. unbind reverses all of this and may be called only once.
 */
package com.fensazo.ypbjq.controller.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.view.MixSelectionView;

/**
 * Binds MusicTailoringActivity's views and sends taps on iv_play and tv_complete to onclick.
 */
public class MusicTailoringActivity_ViewBinding implements Unbinder {
  private MusicTailoringActivity target;

  /**
   * The iv_play view, kept so unbind can detach its listener.
   */
  private View view7f0900e2;

  /**
   * The tv_complete view; it has no activity field and is kept only for unbind.
   */
  private View view7f090131;

  public MusicTailoringActivity_ViewBinding(MusicTailoringActivity target) {
    // The single-argument form searches the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public MusicTailoringActivity_ViewBinding(final MusicTailoringActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws if the id is missing or the view has the wrong type, so the
    // layout must contain every bound view.
    target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    target.iv_title_left = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'iv_title_left'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.mix_selection_view = Utils.findRequiredViewAsType(source, R.id.mix_selection_view, "field 'mix_selection_view'", MixSelectionView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onclick'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    view7f0900e2 = view;
    // The debouncing listener drops rapid repeat taps, so one tap reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onclick'");
    view7f090131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MusicTailoringActivity target = this.target;
    // A second unbind fails loudly instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_text = null;
    target.iv_title_left = null;
    target.tv_name = null;
    target.tv_time = null;
    target.mix_selection_view = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.iv_play = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    view7f0900e2.setOnClickListener(null);
    view7f0900e2 = null;
    view7f090131.setOnClickListener(null);
    view7f090131 = null;
  }
}
