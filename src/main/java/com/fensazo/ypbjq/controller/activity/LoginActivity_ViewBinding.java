/*
 * Connects LoginActivity's annotated views to its layout. Each required view is found under the
 * source, and the default constructor uses the window's decor view. The code and login buttons get
 * a DebouncingOnClickListener that calls target.onclick. unbind clears target, nulls the seven
 * bound fields and removes both listeners, throwing IllegalStateException if the bindings were
 * already cleared.
 */
package com.fensazo.ypbjq.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.ypbjq.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Both buttons are also kept here so that unbind can detach their listeners after the fields are
   * nulled.
   */
  private View view2131230823;

  private View view2131230820;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    target.iv_title_left = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'iv_title_left'", ImageView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_verification_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'et_verification_code'", EditText.class);
    // The button is found once, cast for the field and given the listener; the label names both
    // uses in any missing-view error.
    view = Utils.findRequiredView(source, R.id.bt_verification_code, "field 'bt_verification_code' and method 'onclick'");
    target.bt_verification_code = Utils.castView(view, R.id.bt_verification_code, "field 'bt_verification_code'", Button.class);
    view2131230823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'onclick'");
    target.bt_login = Utils.castView(view, R.id.bt_login, "field 'bt_login'", Button.class);
    view2131230820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call fails the check above.
    this.target = null;

    target.tv_title_text = null;
    target.iv_title_left = null;
    target.et_phone = null;
    target.et_verification_code = null;
    target.bt_verification_code = null;
    target.bt_login = null;
    target.tv_register = null;

    // Removing the listeners drops their captured reference to the activity.
    view2131230823.setOnClickListener(null);
    view2131230823 = null;
    view2131230820.setOnClickListener(null);
    view2131230820 = null;
  }
}
