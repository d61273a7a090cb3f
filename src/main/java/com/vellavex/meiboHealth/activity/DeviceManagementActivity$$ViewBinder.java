/*
 * Binds DeviceManagementActivity's recyclerView field to the view with id recycler_view, found in
 * source and cast to the field's type, and returns an Unbinder that sets the field back to null.
 * bind must run before the activity reads the field.
 */
package com.vellavex.meiboHealth.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

public class DeviceManagementActivity$$ViewBinder<T extends DeviceManagementActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Butter Knife's findRequiredView throws when source has no recycler_view; the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DeviceManagementActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target is what makes a second unbind() throw instead of touching a released
      // activity.
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
    }
  }
}
