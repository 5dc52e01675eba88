/*
 * Connects PersonalCenterActivity to its layout. It looks up each bound view in a source view,
 * stores the typed ones in the activity's fields, and gives every clickable view a listener that
 * forwards the tap to the activity's onClick. The click views are also kept in this object's own
 * fields, so unbind can later detach their listeners and drop every reference. Binding happens
 * once in a constructor; after that, unbind can succeed only once.
 */
package com.fensazo.ypbjq.controller.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.ypbjq.R;

/**
 * Holds the bound activity and one reference per clickable view; target becomes null after unbind,
 * which marks the bindings as cleared.
 */
public class PersonalCenterActivity_ViewBinding implements Unbinder {
  private PersonalCenterActivity target;

  /**
   * These view fields exist only so unbind can remove their listeners; views bound solely as
   * activity fields, such as the title text, need no such reference.
   */
  private View ivTitleLeftView;

  private View llLoginView;

  private View llVipView;

  private View llContactView;

  private View llShareView;

  private View llFeedbackView;

  private View llAboutUsView;

  private View llUserAgreementView;

  private View llPrivacyPolicyView;

  private View llExitLoginView;

  private View llCancelLoginView;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's content view can
   * be found.
   */
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted description is used in that error message.
    target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    // iv_title_left and ll_login are both fields and click targets, so each view is found once,
    // cast for the field, and also given a listener.
    view = Utils.findRequiredView(source, R.id.iv_title_left, "field 'iv_title_left' and method 'onClick'");
    target.iv_title_left = Utils.castView(view, R.id.iv_title_left, "field 'iv_title_left'", ImageView.class);
    ivTitleLeftView = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login, "field 'll_login' and method 'onClick'");
    target.ll_login = Utils.castView(view, R.id.ll_login, "field 'll_login'", LinearLayout.class);
    llLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.login_name = Utils.findRequiredViewAsType(source, R.id.login_name, "field 'login_name'", TextView.class);
    target.vip_time = Utils.findRequiredViewAsType(source, R.id.vip_time, "field 'vip_time'", TextView.class);
    // ll_vip and the rows after it have no field in the activity, so they are only looked up,
    // remembered here and given listeners.
    view = Utils.findRequiredView(source, R.id.ll_vip, "method 'onClick'");
    llVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contact, "method 'onClick'");
    llContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onClick'");
    llFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "method 'onClick'");
    llAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_agreement, "method 'onClick'");
    llUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy_policy, "method 'onClick'");
    llPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exit_login, "method 'onClick'");
    llExitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cancel_login, "method 'onClick'");
    llCancelLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clears target first, so a second call finds null and fails with IllegalStateException
    // instead of clearing twice.
    PersonalCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so they no longer point at the layout after unbinding.
    target.tv_title_text = null;
    target.iv_title_left = null;
    target.ll_login = null;
    target.login_name = null;
    target.vip_time = null;

    // Each stored click view loses its listener, which also drops that listener's reference to the
    // activity.
    ivTitleLeftView.setOnClickListener(null);
    ivTitleLeftView = null;
    llLoginView.setOnClickListener(null);
    llLoginView = null;
    llVipView.setOnClickListener(null);
    llVipView = null;
    llContactView.setOnClickListener(null);
    llContactView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llFeedbackView.setOnClickListener(null);
    llFeedbackView = null;
    llAboutUsView.setOnClickListener(null);
    llAboutUsView = null;
    llUserAgreementView.setOnClickListener(null);
    llUserAgreementView = null;
    llPrivacyPolicyView.setOnClickListener(null);
    llPrivacyPolicyView = null;
    llExitLoginView.setOnClickListener(null);
    llExitLoginView = null;
    llCancelLoginView.setOnClickListener(null);
    llCancelLoginView = null;
  }
}
