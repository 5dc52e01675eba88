/*
 * Finds WebActivity's title text, back icon and WebView by id under the given source view and
 * stores them in its fields. unbind nulls those fields and throws on a second call.
 */
package com.fensazo.ypbjq.controller.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensazo.ypbjq.R;

/**
 * Binds WebActivity's views; the screen has no bound click methods.
 */
public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  public WebActivity_ViewBinding(WebActivity target) {
    // Searches the activity's whole window for the views.
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    target.iv_title_left = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'iv_title_left'", ImageView.class);
    // Throws if the layout has no web_view or it is not a WebView.
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // target is nulled by the first unbind, so a repeat call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_text = null;
    target.iv_title_left = null;
    target.web_view = null;
  }
}
