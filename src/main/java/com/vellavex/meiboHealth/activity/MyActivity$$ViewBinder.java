/*
 * Butter Knife binder that looks up four MyActivity views by ID, stores them in its fields and
 * returns an unbinder that later nulls the same four fields. bind must run after the layout
 * exists, and the returned unbinder can be used only once.
 */
package com.vellavex.meiboHealth.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.TitleLayout;
import com.ycl.tabview.library.TabView;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class MyActivity$$ViewBinder<T extends com.vellavex.meiboHealth.activity.MyActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call throws an exception naming the field when the ID is absent from
   * source, so a layout missing any of the four IDs stops binding at that point.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tl_title, "field 'tlTitle'");
    target.tlTitle = finder.castView(view, R.id.tl_title, "field 'tlTitle'");
    view = finder.findRequiredView(source, R.id.tabView, "field 'tabView'");
    target.tabView = finder.castView(view, R.id.tabView, "field 'tabView'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // The view field is declared as a plain View, so it needs no cast.
    target.view = view;
    view = finder.findRequiredView(source, R.id.rl_layout, "field 'rlLayout'");
    target.rlLayout = finder.castView(view, R.id.rl_layout, "field 'rlLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.vellavex.meiboHealth.activity.MyActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first call makes a second unbind throw instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tlTitle = null;
      target.tabView = null;
      target.view = null;
      target.rlLayout = null;
    }
  }
}
