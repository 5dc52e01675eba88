/*
 * Wires FadeInOutActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each required view under the source view and casts it to the field's type.
 * For the four fade buttons and the complete button, it installs a DebouncingOnClickListener that
 * forwards to target.onclick; the one-argument form uses the window's decor view as the source.
 * unbind reverses this: it clears target, nulls every bound field and detaches each stored
 * listener, and a second call throws IllegalStateException.
 */
package com.fensazo.ypbjq.controller.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.ypbjq.R;

public class FadeInOutActivity_ViewBinding implements Unbinder {
  private FadeInOutActivity target;

  /**
   * These view fields hold the clickable views so that unbind can remove their listeners after the
   * target fields are cleared.
   */
  private View view2131230974;

  private View view2131230973;

  private View view2131230972;

  private View view2131230971;

  private View view2131231261;

  public FadeInOutActivity_ViewBinding(FadeInOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FadeInOutActivity_ViewBinding(final FadeInOutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or of another type; the description
    // string names the field in that error.
    target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    target.iv_title_left = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'iv_title_left'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // A view that is both a field and a click target is found once, then cast and given the
    // listener; the label names both uses for the error text.
    view = Utils.findRequiredView(source, R.id.iv_fade_in_minus, "field 'iv_fade_in_minus' and method 'onclick'");
    target.iv_fade_in_minus = Utils.castView(view, R.id.iv_fade_in_minus, "field 'iv_fade_in_minus'", ImageView.class);
    view2131230974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fade_in_add, "field 'iv_fade_in_add' and method 'onclick'");
    target.iv_fade_in_add = Utils.castView(view, R.id.iv_fade_in_add, "field 'iv_fade_in_add'", ImageView.class);
    view2131230973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fade_out_minus, "field 'iv_fade_out_minus' and method 'onclick'");
    target.iv_fade_out_minus = Utils.castView(view, R.id.iv_fade_out_minus, "field 'iv_fade_out_minus'", ImageView.class);
    view2131230972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fade_out_add, "field 'iv_fade_out_add' and method 'onclick'");
    target.iv_fade_out_add = Utils.castView(view, R.id.iv_fade_out_add, "field 'iv_fade_out_add'", ImageView.class);
    view2131230971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tv_fade_out = Utils.findRequiredViewAsType(source, R.id.tv_fade_out, "field 'tv_fade_out'", TextView.class);
    target.tv_fade_in = Utils.findRequiredViewAsType(source, R.id.tv_fade_in, "field 'tv_fade_in'", TextView.class);
    // The complete button has no field, so it is kept only in the view field for unbind.
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onclick'");
    view2131231261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FadeInOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails the check above.
    this.target = null;

    target.tv_title_text = null;
    target.iv_title_left = null;
    target.tv_name = null;
    target.tv_time = null;
    target.iv_fade_in_minus = null;
    target.iv_fade_in_add = null;
    target.iv_fade_out_minus = null;
    target.iv_fade_out_add = null;
    target.tv_fade_out = null;
    target.tv_fade_in = null;

    // Removing the listeners drops the reference to the activity that each anonymous listener
    // captured.
    view2131230974.setOnClickListener(null);
    view2131230974 = null;
    view2131230973.setOnClickListener(null);
    view2131230973 = null;
    view2131230972.setOnClickListener(null);
    view2131230972 = null;
    view2131230971.setOnClickListener(null);
    view2131230971 = null;
    view2131231261.setOnClickListener(null);
    view2131231261 = null;
  }
}
