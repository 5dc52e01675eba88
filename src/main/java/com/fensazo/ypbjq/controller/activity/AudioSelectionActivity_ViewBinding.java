/*
 * Connects the activity's fields to views found by id under a root view and forwards clicks on the
 * two bottom buttons to the activity's onclick; unbind reverses all of it. Each lookup is
 * required, so a layout lacking one of the ids fails at construction.
 */
package com.fensazo.ypbjq.controller.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.ypbjq.R;

public class AudioSelectionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AudioSelectionActivity target;

  /**
   * Kept only so that unbind can remove the click listener that was set on the view.
   */
  private View tvNotSelectedView;

  private View tvNextStepView;

  /**
   * Uses the window's decor view as the root, so the ids are searched in the whole activity
   * layout.
   */
  public AudioSelectionActivity_ViewBinding(AudioSelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AudioSelectionActivity_ViewBinding(final AudioSelectionActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    target.iv_title_left = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'iv_title_left'", ImageView.class);
    target.pictureTextView = Utils.findRequiredViewAsType(source, R.id.picture_text, "field 'pictureTextView'", TextView.class);
    target.movieTextView = Utils.findRequiredViewAsType(source, R.id.movie_text, "field 'movieTextView'", TextView.class);
    target.musicTextView = Utils.findRequiredViewAsType(source, R.id.music_text, "field 'musicTextView'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'mViewPager'", ViewPager.class);
    target.cursor = Utils.findRequiredViewAsType(source, R.id.cursor, "field 'cursor'", ImageView.class);
    target.ll_selected = Utils.findRequiredViewAsType(source, R.id.ll_selected, "field 'll_selected'", LinearLayout.class);
    // The button view is fetched once, cast to the field type, and given a click listener.
    // DebouncingOnClickListener drops clicks that come right after one it has just passed on.
    view = Utils.findRequiredView(source, R.id.tv_not_selected, "field 'tv_not_selected' and method 'onclick'");
    target.tv_not_selected = Utils.castView(view, R.id.tv_not_selected, "field 'tv_not_selected'", TextView.class);
    tvNotSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tv_next_step' and method 'onclick'");
    target.tv_next_step = Utils.castView(view, R.id.tv_next_step, "field 'tv_next_step'", TextView.class);
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AudioSelectionActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_text = null;
    target.iv_title_left = null;
    target.pictureTextView = null;
    target.movieTextView = null;
    target.musicTextView = null;
    target.mViewPager = null;
    target.cursor = null;
    target.ll_selected = null;
    target.tv_not_selected = null;
    target.tv_next_step = null;

    // Removing the listeners drops their hold on target, and the stored views are then released.
    tvNotSelectedView.setOnClickListener(null);
    tvNotSelectedView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
  }
}
