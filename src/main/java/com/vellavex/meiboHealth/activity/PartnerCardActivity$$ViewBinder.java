/*
 * Wires PartnerCardActivity's tab and viewPager fields to the views R.id.tab and R.id.viewPager,
 * each found in source and cast to its field's type, and returns an Unbinder that sets both back
 * to null. Both views are required, so a layout missing either fails the bind.
 */
package com.vellavex.meiboHealth.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class PartnerCardActivity$$ViewBinder<T extends com.vellavex.meiboHealth.activity.PartnerCardActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    // The pager is bound after the tab, but both are set before bind returns, so initView can rely
    // on both.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.vellavex.meiboHealth.activity.PartnerCardActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Each Unbinder clears its bindings once; a repeated call throws instead of running
      // unbind(target) again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected and non-final, so a subclass can override it to clear further fields; the final
     * unbind() still guards the single call.
     */
    protected void unbind(T target) {
      target.tab = null;
      target.viewPager = null;
    }
  }
}
