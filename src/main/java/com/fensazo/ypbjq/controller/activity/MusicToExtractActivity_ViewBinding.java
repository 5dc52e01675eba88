/*
 * Finds MusicToExtractActivity's four views by id under the given source view and stores them in
 * its fields. unbind nulls those fields and clears its own target. A second call to unbind throws.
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

/**
 * Binds MusicToExtractActivity's views; the screen has no bound click methods.
 */
public class MusicToExtractActivity_ViewBinding implements Unbinder {
  private MusicToExtractActivity target;

  public MusicToExtractActivity_ViewBinding(MusicToExtractActivity target) {
    // Uses the window's decor view as the root for all the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public MusicToExtractActivity_ViewBinding(MusicToExtractActivity target, View source) {
    this.target = target;

    // The lookup throws if the layout lacks the id or holds a view of another type.
    target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    target.iv_title_left = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'iv_title_left'", ImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MusicToExtractActivity target = this.target;
    // target is nulled on the first unbind, so this check rejects any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_text = null;
    target.iv_title_left = null;
    target.recyclerview = null;
    target.ll_no_data = null;
  }
}
