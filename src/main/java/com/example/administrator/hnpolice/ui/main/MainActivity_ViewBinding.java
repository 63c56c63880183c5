/*
 * Binds MainActivity's views and click handlers from a root view, and undoes that in unbind. The
 * constructor looks up six views by id and stores them in the activity's own fields. It also wires
 * nine more views so that each click calls one handler method on the activity, and it keeps those
 * nine views here so unbind can reach them. unbind may run only once; afterwards the activity's
 * fields are null and none of the nine views holds a listener that refers to the activity.
 */
package com.example.administrator.hnpolice.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.hnpolice.R;
import com.luseen.spacenavigation.SpaceNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards; the null is how a second unbind
   * is detected.
   */
  private MainActivity target;
  /**
   * The activity has no field for these nine views, so they are kept here only so unbind can
   * detach their listeners.
   */
  private View layoutCloseView;
  private View layoutLoginView;
  private View layoutRegisterView;
  private View layoutSysView;
  private View layoutQlhcView;
  private View layoutXsydView;
  private View layoutAboutView;
  private View layoutUpdateView;
  private View layoutShareView;
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {

    // Searches from the window's decor view, so any id in the activity's whole window can be
    // found; the content must already be inflated into the window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not under source or the view is not of the given
    // class, and the quoted text names the member in that error. If one lookup fails, the
    // constructor stops with only the earlier fields set.
    target.spaceNavigationView = Utils.findRequiredViewAsType(source, R.id.tab_menu, "field 'spaceNavigationView'", SpaceNavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clearcache, "field 'tvClearCache'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.layoutProfile = Utils.findRequiredViewAsType(source, R.id.layout_profile, "field 'layoutProfile'", LinearLayout.class);
    target.layoutChangeMobile = Utils.findRequiredViewAsType(source, R.id.layout_changemobile, "field 'layoutChangeMobile'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_close, "method 'onLayoutCloseClicked'");
    layoutCloseView = view;
    // After one click on any debounced view, further clicks are dropped until the main thread runs
    // the re-enable that the listener posts, so a quick double tap calls the handler once. The
    // clicked view p0 is not used.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_login, "method 'onLayoutLoginClicked'");
    layoutLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_register, "method 'onLayoutRegisterClicked'");
    layoutRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutRegisterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sys, "method 'onLayoutSysClicked'");
    layoutSysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutSysClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_qlhc, "method 'onLayoutQlhcClicked'");
    layoutQlhcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutQlhcClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_xsyd, "method 'onLayoutXsydClicked'");
    layoutXsydView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutXsydClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about, "method 'onLayoutAboutClicked'");
    layoutAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutAboutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_update, "method 'onLayoutUpdateClicked'");
    layoutUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutUpdateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share, "method 'onLayoutShareClicked'");
    layoutShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutShareClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before anything else, so this binding stops holding the activity
    // and any repeat call throws at the check above.
    this.target = null;

    target.spaceNavigationView = null;
    target.drawerLayout = null;
    target.tvClearCache = null;
    target.tvVersion = null;
    target.layoutProfile = null;
    target.layoutChangeMobile = null;

    // Each anonymous listener holds the activity, so it is removed here; otherwise a view that
    // outlives the activity would keep the activity reachable.
    layoutCloseView.setOnClickListener(null);
    layoutCloseView = null;
    layoutLoginView.setOnClickListener(null);
    layoutLoginView = null;
    layoutRegisterView.setOnClickListener(null);
    layoutRegisterView = null;
    layoutSysView.setOnClickListener(null);
    layoutSysView = null;
    layoutQlhcView.setOnClickListener(null);
    layoutQlhcView = null;
    layoutXsydView.setOnClickListener(null);
    layoutXsydView = null;
    layoutAboutView.setOnClickListener(null);
    layoutAboutView = null;
    layoutUpdateView.setOnClickListener(null);
    layoutUpdateView = null;
    layoutShareView.setOnClickListener(null);
    layoutShareView = null;
  }
}
