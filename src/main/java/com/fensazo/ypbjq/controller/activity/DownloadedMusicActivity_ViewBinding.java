/*
 * Connects DownloadedMusicActivity's four view fields to the views found by id, and clears them
 * again on unbind.
 */
package com.fensazo.ypbjq.controller.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensazo.ypbjq.R;

public class DownloadedMusicActivity_ViewBinding implements Unbinder {
  private DownloadedMusicActivity target;

  /**
   * Searches the whole window, so it is valid only after the activity's content view has been set.
   */
  public DownloadedMusicActivity_ViewBinding(DownloadedMusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownloadedMusicActivity_ViewBinding(DownloadedMusicActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type.
    target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    target.iv_title_left = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'iv_title_left'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DownloadedMusicActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_text = null;
    target.iv_title_left = null;
    target.recyclerView = null;
    target.ll_no_data = null;
  }
}
