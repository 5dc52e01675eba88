/*
 * Assigns VideoSelectionActivity's title text, back icon and list views from its layout and clears
 * them again on unbind. No click listeners are attached here; the activity sets its own.
 */
package com.fensazo.ypbjq.controller.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensazo.ypbjq.R;

public class VideoSelectionActivity_ViewBinding implements Unbinder {
  private VideoSelectionActivity target;

  @UiThread
  public VideoSelectionActivity_ViewBinding(VideoSelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoSelectionActivity_ViewBinding(VideoSelectionActivity target, View source) {
    // Each lookup below fails with a message naming the field if its id is missing or has the
    // wrong view type.
    this.target = target;

    target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    target.iv_title_left = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'iv_title_left'", ImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoSelectionActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_text = null;
    target.iv_title_left = null;
    target.recyclerview = null;
  }
}
