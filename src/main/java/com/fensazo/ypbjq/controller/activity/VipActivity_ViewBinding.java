/*
 * Connects VipActivity to its layout. The constructor finds the four field views by id and stores
 * them in the activity. It also puts a debounced click listener on tv_pay that calls onclick.
 * unbind clears those fields and the listener, and throws if it is called a second time.
 */
package com.fensazo.ypbjq.controller.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.ypbjq.R;

/**
 * Binds VipActivity's views and sends taps on tv_pay to onclick.
 */
public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  /**
   * The tv_pay view, which has no activity field; it is kept only so unbind can detach its
   * listener.
   */
  private View view7f090147;

  public VipActivity_ViewBinding(VipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    target.iv_title_left = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'iv_title_left'", ImageView.class);
    target.tv_vip_state = Utils.findRequiredViewAsType(source, R.id.tv_vip_state, "field 'tv_vip_state'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // Throws if the layout has no tv_pay, so the pay button must exist.
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onclick'");
    view7f090147 = view;
    // Rapid repeat taps are dropped, so one tap sends one pay request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_text = null;
    target.iv_title_left = null;
    target.tv_vip_state = null;
    target.recyclerview = null;

    // Detaching the listener drops its reference to the activity.
    view7f090147.setOnClickListener(null);
    view7f090147 = null;
  }
}
