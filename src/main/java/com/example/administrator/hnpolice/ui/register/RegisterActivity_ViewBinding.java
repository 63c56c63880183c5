/*
 * Binds a RegisterActivity to its layout: the constructor finds each required view in source and
 * stores it in the activity's fields, then attaches debounced click listeners that all forward to
 * target.onClick, and unbind undoes this. The one-argument constructor uses the window's decor
 * view as source, so it must run after the activity's content view has been set. The four view
 * fields keep the clickable views so that unbind can detach their listeners. Each binding can be
 * unbound once, because a second unbind throws.
 */
package com.example.administrator.hnpolice.ui.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.hnpolice.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private RegisterActivity target;

  /**
   * This field and the three below are kept only so that unbind can remove the click listener from
   * each view.
   */
  private View view2131296436;

  private View view2131296321;

  private View view2131296685;

  private View view2131296318;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails with the quoted field description if the id is
    // missing or the view has another type. A layout change that drops or retypes one of these
    // views therefore breaks binding at once.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_normal, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPic = Utils.findRequiredViewAsType(source, R.id.et_pic, "field 'etPic'", EditText.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etConfirm = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirm'", EditText.class);
    // The description names both the field and the onClick method, so an error message covers both
    // uses of this view. The view is found once, then cast separately for the field.
    view = Utils.findRequiredView(source, R.id.img_pic_yz, "field 'imageView' and method 'onClick'");
    target.imageView = Utils.castView(view, R.id.img_pic_yz, "field 'imageView'", ImageView.class);
    view2131296436 = view;
    // After one click, DebouncingOnClickListener ignores further clicks until a re-enable step
    // posted to the main thread has run. A quick double tap therefore reaches target.onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bu_captcha, "field 'btnCaptcha' and method 'onClick'");
    target.btnCaptcha = Utils.castView(view, R.id.bu_captcha, "field 'btnCaptcha'", Button.class);
    view2131296321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etIdNum = Utils.findRequiredViewAsType(source, R.id.et_idnum, "field 'etIdNum'", EditText.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onClick'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The register button has no field in the activity. Only its click listener is bound, and the
    // view is kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    view2131296318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before the check. The null check makes a second unbind throw
    // instead of running again.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views once bindings end.
    target.toolbar = null;
    target.tvTitle = null;
    target.etPhone = null;
    target.etPic = null;
    target.etCaptcha = null;
    target.etPassword = null;
    target.etConfirm = null;
    target.imageView = null;
    target.btnCaptcha = null;
    target.etUsername = null;
    target.etIdNum = null;
    target.ivCheck = null;
    target.tvLocation = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // listeners that point back to target.
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
  }
}
