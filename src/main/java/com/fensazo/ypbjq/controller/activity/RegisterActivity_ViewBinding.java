/*
 * Binds RegisterActivity's seven views from a source view into its fields and sends taps on the
 * verification-code and register buttons to the activity's onclick. Those two buttons are also
 * kept here so unbind can remove their listeners. unbind clears every field and can succeed only
 * once.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View btVerificationCodeView;

  private View btLoginView;

  /**
   * The one-argument form searches the window's decor view, so any id in the activity's content
   * view can be found.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    target.iv_title_left = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'iv_title_left'", ImageView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_verification_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'et_verification_code'", EditText.class);
    // Each button is found once, cast for its field, then given a debouncing listener that drops a
    // repeated tap arriving before the first is handled. A missing id makes the lookup throw with
    // the quoted description.
    view = Utils.findRequiredView(source, R.id.bt_verification_code, "field 'bt_verification_code' and method 'onclick'");
    target.bt_verification_code = Utils.castView(view, R.id.bt_verification_code, "field 'bt_verification_code'", Button.class);
    btVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'onclick'");
    target.bt_login = Utils.castView(view, R.id.bt_login, "field 'bt_login'", Button.class);
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.et_pwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'et_pwd2'", EditText.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_text = null;
    target.iv_title_left = null;
    target.et_phone = null;
    target.et_verification_code = null;
    target.bt_verification_code = null;
    target.bt_login = null;
    target.et_pwd2 = null;

    // Removing the listeners drops their references to the activity along with the stored button
    // views.
    btVerificationCodeView.setOnClickListener(null);
    btVerificationCodeView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
  }
}
