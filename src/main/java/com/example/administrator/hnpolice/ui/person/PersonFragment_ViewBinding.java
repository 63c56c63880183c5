/*
 * Binds PersonFragment's views and click handlers under the view passed in as source, and undoes
 * that in unbind. Four views go into the fragment's own fields. Twenty more each get a debounced
 * click listener that calls a fragment method, and those twenty are kept here so unbind can detach
 * the listeners. A view id and the method it calls do not always share a name, and one view calls
 * two methods in a row, so the wiring below, not the names, shows which tap runs which code. There
 * is no one-argument constructor here, so the caller must supply the root view.
 */
package com.example.administrator.hnpolice.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.hnpolice.R;

public class PersonFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, which treats null as a sign that it was
   * already called.
   */
  private PersonFragment target;
  /**
   * The fragment has no field for these twenty wired views, so they live here only so unbind can
   * remove their listeners.
   */
  private View layoutUserView;
  private View layoutWdhzyssqView;
  private View layoutWdjzdjView;
  private View layoutSmhsView;
  private View layoutWdbjView;
  private View layoutWdzxView;
  private View layoutWdpjView;
  private View layoutWdyyView;
  private View layoutWdtsView;
  private View layoutWdclView;
  private View layoutYhjfView;
  private View layoutWdjbView;
  private View layoutWd122View;
  private View layoutWd110View;
  private View layoutWddzzjView;
  private View layoutWdjszView;
  private View layoutHmbgView;
  private View layoutXgmmView;
  private View layoutXxzxView;
  private View layoutLogoutView;
  private View tvSettingView;
  /**
   * source must contain every id below. Each lookup throws if its id is missing, and the typed
   * lookups also throw if the view is of another class; the quoted text names the member in that
   * error. A failure stops the constructor with only the earlier fields set.
   */
  @UiThread
  public PersonFragment_ViewBinding(final PersonFragment target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'tvRealName'", TextView.class);
    target.imgPerson = Utils.findRequiredViewAsType(source, R.id.img_person, "field 'imgPerson'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_user, "method 'onLayoutUserClicked'");
    layoutUserView = view;
    // After one click on any debounced view, further clicks are dropped until the main thread runs
    // the re-enable that the listener posts, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutUserClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wdhzyssq, "method 'onLayoutWdhzClicked'");
    layoutWdhzyssqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutWdhzClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wdjzdj, "method 'onLayoutWdjzdjClicked'");
    layoutWdjzdjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutWdjzdjClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_smhs, "method 'onLayoutSmhsClicked'");
    layoutSmhsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutSmhsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wdbj, "method 'onLayoutWdbjClicked'");
    layoutWdbjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutWdbjClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wdzx, "method 'onLayoutWdzxClicked'");
    layoutWdzxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutWdzxClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wdpj, "method 'onLayoutWdpjClicked'");
    layoutWdpjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutWdpjClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wdyy, "method 'onLayoutWdyyClicked'");
    layoutWdyyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutWdyyClicked();
      }
    });
    // The id and the handler differ in name here: a tap on layout_wdts runs onLayoutDzfwClicked.
    view = Utils.findRequiredView(source, R.id.layout_wdts, "method 'onLayoutDzfwClicked'");
    layoutWdtsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutDzfwClicked();
      }
    });
    // This view drives two handlers, so the quoted text names both of them in a lookup error.
    view = Utils.findRequiredView(source, R.id.layout_wdcl, "method 'onLayoutXxbdClicked' and method 'onLayoutWdclClicked'");
    layoutWdclView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // On the same tap, onLayoutXxbdClicked runs first and onLayoutWdclClicked second; if the
        // first one throws, the second does not run.
        target.onLayoutXxbdClicked();
        target.onLayoutWdclClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_yhjf, "method 'onLayoutYhjfClicked'");
    layoutYhjfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutYhjfClicked();
      }
    });
    // A tap on layout_wdjb runs onLayoutWdxfClicked.
    view = Utils.findRequiredView(source, R.id.layout_wdjb, "method 'onLayoutWdxfClicked'");
    layoutWdjbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutWdxfClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wd122, "method 'onLayoutWd122Clicked'");
    layoutWd122View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutWd122Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wd110, "method 'onLayoutWd110Clicked'");
    layoutWd110View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutWd110Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wddzzj, "method 'onLayoutWddzzjClicked'");
    layoutWddzzjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutWddzzjClicked();
      }
    });
    // A tap on layout_wdjsz runs onLayoutEdjszClicked.
    view = Utils.findRequiredView(source, R.id.layout_wdjsz, "method 'onLayoutEdjszClicked'");
    layoutWdjszView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutEdjszClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_hmbg, "method 'onLayoutHmbgClicked'");
    layoutHmbgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutHmbgClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_xgmm, "method 'onLayoutXgmmClicked'");
    layoutXgmmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutXgmmClicked();
      }
    });
    // From here on the handlers have short names (xxzx, logout, setting), and the last one is
    // attached to a text view, tv_setting, rather than to a layout.
    view = Utils.findRequiredView(source, R.id.layout_xxzx, "method 'xxzx'");
    layoutXxzxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xxzx();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_logout, "method 'logout'");
    layoutLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'setting'");
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is dropped first, so a repeat call throws at the check above instead
    // of calling into views that are already null.
    this.target = null;

    // Only these four typed fields live on the fragment; clearing them leaves the fragment with no
    // references into the bound layout.
    target.tvPhone = null;
    target.tvRealName = null;
    target.imgPerson = null;
    target.tvNum = null;

    // Each listener is an anonymous class that holds the fragment, so it is removed before the
    // view reference is dropped; otherwise a view kept alive elsewhere would also keep the
    // fragment reachable.
    layoutUserView.setOnClickListener(null);
    layoutUserView = null;
    layoutWdhzyssqView.setOnClickListener(null);
    layoutWdhzyssqView = null;
    layoutWdjzdjView.setOnClickListener(null);
    layoutWdjzdjView = null;
    layoutSmhsView.setOnClickListener(null);
    layoutSmhsView = null;
    layoutWdbjView.setOnClickListener(null);
    layoutWdbjView = null;
    layoutWdzxView.setOnClickListener(null);
    layoutWdzxView = null;
    layoutWdpjView.setOnClickListener(null);
    layoutWdpjView = null;
    layoutWdyyView.setOnClickListener(null);
    layoutWdyyView = null;
    layoutWdtsView.setOnClickListener(null);
    layoutWdtsView = null;
    layoutWdclView.setOnClickListener(null);
    layoutWdclView = null;
    layoutYhjfView.setOnClickListener(null);
    layoutYhjfView = null;
    layoutWdjbView.setOnClickListener(null);
    layoutWdjbView = null;
    layoutWd122View.setOnClickListener(null);
    layoutWd122View = null;
    layoutWd110View.setOnClickListener(null);
    layoutWd110View = null;
    layoutWddzzjView.setOnClickListener(null);
    layoutWddzzjView = null;
    layoutWdjszView.setOnClickListener(null);
    layoutWdjszView = null;
    layoutHmbgView.setOnClickListener(null);
    layoutHmbgView = null;
    layoutXgmmView.setOnClickListener(null);
    layoutXgmmView = null;
    layoutXxzxView.setOnClickListener(null);
    layoutXxzxView = null;
    layoutLogoutView.setOnClickListener(null);
    layoutLogoutView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
  }
}
