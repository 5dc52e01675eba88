/*
 * Connects LogoutActivity's annotated fields and its click handler to the views under a root view.
 * Each field is found by id and cast to its declared type. Nine clickable views get a
 * DebouncingOnClickListener that forwards to target.onClick, where the switch on the view id picks
 * the action. The view7f… fields keep those nine views so unbind can detach their listeners.
 * unbind sets every bound field to null and may run only once per binding.
 */
package com.fensazo.ypbjq.controller.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.ypbjq.R;

public class LogoutActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor. unbind sets it to null, which marks the bindings as cleared.
   */
  private LogoutActivity target;

  /**
   * These fields hold the click targets only so that unbind can remove their listeners; they are
   * not read anywhere else.
   */
  private View view7f080246;

  private View view7f0800f6;

  private View view7f080214;

  private View view7f080215;

  private View view7f080216;

  private View view7f080230;

  private View view7f080231;

  private View view7f080232;

  private View view7f080233;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * before this runs.
   */
  public LogoutActivity_ViewBinding(LogoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogoutActivity_ViewBinding(final LogoutActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type. The quoted text names
    // the field in that exception.
    target.mLogoutLayout1 = Utils.findRequiredViewAsType(source, R.id.layout_logout1, "field 'mLogoutLayout1'", LinearLayout.class);
    target.mLogoutLayout2 = Utils.findRequiredViewAsType(source, R.id.layout_logout2, "field 'mLogoutLayout2'", LinearLayout.class);
    target.mLogoutLayout3 = Utils.findRequiredViewAsType(source, R.id.layout_logout3, "field 'mLogoutLayout3'", LinearLayout.class);
    target.mLogoutLayout4 = Utils.findRequiredViewAsType(source, R.id.layout_logout4, "field 'mLogoutLayout4'", LinearLayout.class);
    target.mTelText = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'mTelText'", TextView.class);
    // tv_send_code is both a field and a click target, so it is found once, cast for the field and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mSendCodeText' and method 'onClick'");
    target.mSendCodeText = Utils.castView(view, R.id.tv_send_code, "field 'mSendCodeText'", TextView.class);
    view7f080246 = view;
    // Butterknife's debouncing listener drops a click that arrives while an earlier click is still
    // being handled, so a quick double tap on a step button calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCodeText1 = Utils.findRequiredViewAsType(source, R.id.tv_code1, "field 'mCodeText1'", TextView.class);
    target.mCodeText2 = Utils.findRequiredViewAsType(source, R.id.tv_code2, "field 'mCodeText2'", TextView.class);
    target.mCodeText3 = Utils.findRequiredViewAsType(source, R.id.tv_code3, "field 'mCodeText3'", TextView.class);
    target.mCodeText4 = Utils.findRequiredViewAsType(source, R.id.tv_code4, "field 'mCodeText4'", TextView.class);
    target.zhanghao1 = Utils.findRequiredViewAsType(source, R.id.zhanghao1, "field 'zhanghao1'", TextView.class);
    target.zhuxiao_zhanghao = Utils.findRequiredViewAsType(source, R.id.zhuxiao_zhanghao, "field 'zhuxiao_zhanghao'", TextView.class);
    target.zhanghao2 = Utils.findRequiredViewAsType(source, R.id.zhanghao2, "field 'zhanghao2'", TextView.class);
    target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCodeEdit'", EditText.class);
    target.mSuccessText = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'mSuccessText'", TextView.class);
    // iv_back and the buttons after it are bound only for clicks; they have no fields in
    // LogoutActivity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0800f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel1, "method 'onClick'");
    view7f080214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel2, "method 'onClick'");
    view7f080215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel3, "method 'onClick'");
    view7f080216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next1, "method 'onClick'");
    view7f080230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next2, "method 'onClick'");
    view7f080231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_next3 is the click that starts the loginOut request chain in LogoutActivity.onClick.
    view = Utils.findRequiredView(source, R.id.tv_next3, "method 'onClick'");
    view7f080232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next4, "method 'onClick'");
    view7f080233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the activity's references to its views and stops all nine buttons from calling back
   * into it.
   */
  @Override
  public void unbind() {
    LogoutActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the guard above fails for any later call even while the fields
    // are still being reset.
    this.target = null;

    target.mLogoutLayout1 = null;
    target.mLogoutLayout2 = null;
    target.mLogoutLayout3 = null;
    target.mLogoutLayout4 = null;
    target.mTelText = null;
    target.mSendCodeText = null;
    target.mCodeText1 = null;
    target.mCodeText2 = null;
    target.mCodeText3 = null;
    target.mCodeText4 = null;
    target.zhanghao1 = null;
    target.zhuxiao_zhanghao = null;
    target.zhanghao2 = null;
    target.mCodeEdit = null;
    target.mSuccessText = null;

    // Listeners are removed before each stored view is dropped, so those views no longer call the
    // old activity.
    view7f080246.setOnClickListener(null);
    view7f080246 = null;
    view7f0800f6.setOnClickListener(null);
    view7f0800f6 = null;
    view7f080214.setOnClickListener(null);
    view7f080214 = null;
    view7f080215.setOnClickListener(null);
    view7f080215 = null;
    view7f080216.setOnClickListener(null);
    view7f080216 = null;
    view7f080230.setOnClickListener(null);
    view7f080230 = null;
    view7f080231.setOnClickListener(null);
    view7f080231 = null;
    view7f080232.setOnClickListener(null);
    view7f080232 = null;
    view7f080233.setOnClickListener(null);
    view7f080233 = null;
  }
}
