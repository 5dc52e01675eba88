/*
 * Connects ExtractAccompanimentActivity's three view fields and sends taps on tv_accompany to its
 * onclick method; unbind undoes both.
 */
package com.fensazo.ypbjq.controller.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.ypbjq.R;

public class ExtractAccompanimentActivity_ViewBinding implements Unbinder {
  private ExtractAccompanimentActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View view7f09012b;

  public ExtractAccompanimentActivity_ViewBinding(ExtractAccompanimentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExtractAccompanimentActivity_ViewBinding(final ExtractAccompanimentActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    target.iv_title_left = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'iv_title_left'", ImageView.class);
    target.tv_music_name = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tv_music_name'", TextView.class);
    // Throws an exception naming onclick if the layout has no tv_accompany view.
    view = Utils.findRequiredView(source, R.id.tv_accompany, "method 'onclick'");
    view7f09012b = view;
    // The debouncing listener ignores further taps until the main thread has handled the first
    // one, so a quick double tap opens only one name dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ExtractAccompanimentActivity target = this.target;
    // Unbinding twice throws, since target is nulled on the first call; the listener is cleared so
    // the view no longer calls into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_text = null;
    target.iv_title_left = null;
    target.tv_music_name = null;

    view7f09012b.setOnClickListener(null);
    view7f09012b = null;
  }
}
