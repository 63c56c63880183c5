/*
 * Connects ZsLoginActivity's annotated fields and its click method to views in the layout. The
 * constructor looks up each required view and assigns it to the matching activity field. On the
 * three clickable views it installs a debouncing listener that forwards to click(View). It keeps
 * those views in fields so unbind can detach their listeners and clear every reference, and unbind
 * can succeed only once.
 */
package com.example.administrator.hnpolice.ui.login;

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

public class ZsLoginActivity_ViewBinding implements Unbinder {
  private ZsLoginActivity target;

  private View view2131296436;

  private View view2131296321;

  private View view2131296316;

  @UiThread
  public ZsLoginActivity_ViewBinding(ZsLoginActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZsLoginActivity_ViewBinding(final ZsLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has a different type. The
    // quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_normal, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPic = Utils.findRequiredViewAsType(source, R.id.et_pic, "field 'etPic'", EditText.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    // The image view is both a field and a click target, so it is found once, cast into the field
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.img_pic_yz, "field 'ivPic' and method 'click'");
    target.ivPic = Utils.castView(view, R.id.img_pic_yz, "field 'ivPic'", ImageView.class);
    view2131296436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bu_captcha, "field 'btnCaptcha' and method 'click'");
    target.btnCaptcha = Utils.castView(view, R.id.bu_captcha, "field 'btnCaptcha'", Button.class);
    view2131296321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The login button has no field and is kept only so its listener can be detached later.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'click'");
    view2131296316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZsLoginActivity target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.etPhone = null;
    target.etPwd = null;
    target.etPic = null;
    target.etCaptcha = null;
    target.ivPic = null;
    target.btnCaptcha = null;

    // Removing the listeners drops the views' references to the activity through target.click.
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
  }
}
