/*
 * Binds the settings screen's views to CustomerSettingActivity's fields and sends clicks on its
 * six clickable rows and button to the activity's single onClick(View). bind looks up each view by
 * id in the source and stores it in the target. For clickable views it also keeps a copy in an
 * InnerUnbinder, so unbind can detach the listeners after the target's fields are cleared. The
 * returned Unbinder may be used once; a second call throws.
 */
package com.vellavex.meiboHealth.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

public class CustomerSettingActivity$$ViewBinder<T extends CustomerSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as soon as
    // that view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws with the field name if the layout has no view with this id, so a
    // layout missing any of these ids makes bind fail outright. viewMessageWarn is declared as a
    // plain View, so it needs no cast.
    target.viewMessageWarn = finder.findRequiredView(source, R.id.view_message_warn, "field 'viewMessageWarn'");
    View view;
    view = finder.findRequiredView(source, R.id.rl_message_warn, "field 'rlMessageWarn' and method 'onClick'");
    target.rlMessageWarn = finder.castView(view, R.id.rl_message_warn, "field 'rlMessageWarn'");
    unbinder.rlMessageWarnView = view;
    // Every clickable view gets its own debouncing listener. All of them pass the clicked view to
    // the same target.onClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewAutoPay = finder.findRequiredView(source, R.id.view_auto_pay, "field 'viewAutoPay'");
    view = finder.findRequiredView(source, R.id.rl_auto_pay, "field 'rlAutoPay' and method 'onClick'");
    target.rlAutoPay = finder.castView(view, R.id.rl_auto_pay, "field 'rlAutoPay'");
    unbinder.rlAutoPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_clear_cache, "field 'rlClearCache' and method 'onClick'");
    target.rlClearCache = finder.castView(view, R.id.rl_clear_cache, "field 'rlClearCache'");
    unbinder.rlClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about_us, "field 'rlAboutUs' and method 'onClick'");
    target.rlAboutUs = finder.castView(view, R.id.rl_about_us, "field 'rlAboutUs'");
    unbinder.rlAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_upgrade, "field 'rlUpgrade' and method 'onClick'");
    target.rlUpgrade = finder.castView(view, R.id.rl_upgrade, "field 'rlUpgrade'");
    unbinder.rlUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
    unbinder.btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two text views are found and cast in one step because they take no listener and the
    // unbinder keeps no reference to them.
    target.tvVersionName = finder.castView(finder.findRequiredView(source, R.id.tv_version_name, "field 'tvVersionName'"), R.id.tv_version_name, "field 'tvVersionName'");
    target.tvCache = finder.castView(finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'"), R.id.tv_cache, "field 'tvCache'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CustomerSettingActivity> implements Unbinder {
    private T target;

    View rlMessageWarnView;

    View rlAutoPayView;

    View rlClearCacheView;

    View rlAboutUsView;

    View rlUpgradeView;

    View btnLogoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target also serves as the bound flag. It is set to null after the first unbind, so a
      // second call throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.viewMessageWarn = null;
      // Listeners are removed through the views kept in the unbinder, not through the target's
      // fields, because those fields are being set to null in the same pass.
      rlMessageWarnView.setOnClickListener(null);
      target.rlMessageWarn = null;
      target.viewAutoPay = null;
      rlAutoPayView.setOnClickListener(null);
      target.rlAutoPay = null;
      rlClearCacheView.setOnClickListener(null);
      target.rlClearCache = null;
      rlAboutUsView.setOnClickListener(null);
      target.rlAboutUs = null;
      rlUpgradeView.setOnClickListener(null);
      target.rlUpgrade = null;
      btnLogoutView.setOnClickListener(null);
      target.btnLogout = null;
      target.tvVersionName = null;
      target.tvCache = null;
    }
  }
}
