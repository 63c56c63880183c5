/*
 * Connects a HomeFragment to the views of its layout: the constructor looks up eleven views in
 * source by resource id and stores them in the fragment's fields, then routes clicks on the search
 * view to the fragment's click method. unbind undoes both steps. It may run only once after
 * construction, because it nulls target and a second call throws IllegalStateException.
 */
package com.example.administrator.hnpolice.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.hnpolice.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Keeps the search view so that unbind can remove the listener set on it.
   */
  private View view7f090153;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source has no view with that id or if the view is not of the
    // given class; the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_main, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvWeaNum = Utils.findRequiredViewAsType(source, R.id.tv_weather_num, "field 'tvWeaNum'", TextView.class);
    target.tvWeaTemp = Utils.findRequiredViewAsType(source, R.id.tv_weather_temp, "field 'tvWeaTemp'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.view_weather, "field 'imageView'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rvService = Utils.findRequiredViewAsType(source, R.id.recycle_service, "field 'rvService'", RecyclerView.class);
    target.rvHot = Utils.findRequiredViewAsType(source, R.id.recycle_hot, "field 'rvHot'", RecyclerView.class);
    target.rvBottom = Utils.findRequiredViewAsType(source, R.id.recycle_bottom, "field 'rvBottom'", RecyclerView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.search, "method 'click'");
    view7f090153 = view;
    // The debouncing listener forwards a click to doClick, which passes the clicked view on to the
    // fragment's click method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Reading target into a local and nulling the field first makes any later unbind fail here,
    // rather than clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.tvArea = null;
    target.tvWeaNum = null;
    target.tvWeaTemp = null;
    target.imageView = null;
    target.banner = null;
    target.rvService = null;
    target.rvHot = null;
    target.rvBottom = null;
    target.viewFlipper = null;

    // Removing the listener drops the anonymous listener, and with it the view's reference to the
    // fragment.
    view7f090153.setOnClickListener(null);
    view7f090153 = null;
  }
}
