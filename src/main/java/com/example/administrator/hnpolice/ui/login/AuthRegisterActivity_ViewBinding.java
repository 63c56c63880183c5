/*
 * Binds views from AuthRegisterActivity's layout into the activity's fields and sends clicks on
 * four of them to its onViewClicked method, then undoes all of this in unbind. The constructor
 * finds each view by resource id under a root view. It fails with a message naming the field when
 * a view is absent or has the wrong type. The four clickable views are also kept here so unbind
 * can detach their listeners. Construct on the UI thread after the layout is set, and call unbind
 * only once.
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

public class AuthRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value marks the bindings as cleared, which
   * a second unbind call detects.
   */
  private AuthRegisterActivity target;

  /**
   * Kept so unbind can remove the click listener from the verification image; the next three view
   * fields do the same for the SMS button, location text and login button.
   */
  private View view2131296442;

  private View view2131296319;

  private View view2131296685;

  private View view2131296316;

  @UiThread
  public AuthRegisterActivity_ViewBinding(AuthRegisterActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthRegisterActivity_ViewBinding(final AuthRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.vBack = Utils.findRequiredView(source, R.id.v_back, "field 'vBack'");
    target.vClose = Utils.findRequiredView(source, R.id.v_close, "field 'vClose'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbarNormal = Utils.findRequiredViewAsType(source, R.id.toolbar_normal, "field 'toolbarNormal'", Toolbar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etIdNum = Utils.findRequiredViewAsType(source, R.id.et_id_num, "field 'etIdNum'", EditText.class);
    target.etImgcode = Utils.findRequiredViewAsType(source, R.id.et_imgcode, "field 'etImgcode'", EditText.class);
    // The description names both the field and the method, so a missing view's error shows which
    // bindings depended on it.
    view = Utils.findRequiredView(source, R.id.img_verificationcode, "field 'imgVerificationcode' and method 'onViewClicked'");
    target.imgVerificationcode = Utils.castView(view, R.id.img_verificationcode, "field 'imgVerificationcode'", ImageView.class);
    view2131296442 = view;
    // The debouncing listener ignores further clicks until the main thread has finished with the
    // first one, so a rapid double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views share this handler, so onViewClicked must tell them apart by
        // v's id.
        target.onViewClicked(v);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sendsms, "field 'btnSendsms' and method 'onViewClicked'");
    target.btnSendsms = Utils.castView(view, R.id.btn_sendsms, "field 'btnSendsms'", Button.class);
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131296316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so any later unbind call hits the exception above.
    this.target = null;

    // Nulling the activity's fields drops its references to views of the released layout.
    target.vBack = null;
    target.vClose = null;
    target.tvTitle = null;
    target.toolbarNormal = null;
    target.etPhone = null;
    target.etIdNum = null;
    target.etImgcode = null;
    target.imgVerificationcode = null;
    target.etCode = null;
    target.btnSendsms = null;
    target.tvLocation = null;
    target.btnLogin = null;

    // Each listener captures target, so removing it keeps the activity from staying reachable
    // through its views.
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
  }
}
