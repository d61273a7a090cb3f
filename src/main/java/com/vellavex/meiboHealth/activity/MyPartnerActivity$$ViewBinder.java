/*
 * Connects MyPartnerActivity's recycler view, confirm button and empty-state text to the views
 * found in `source`, and routes button clicks to the activity's `onClick()` through a debouncing
 * listener. `bind` returns an InnerUnbinder that keeps the button view. Its `unbind` detaches that
 * listener and nulls the three fields, and it can run only once.
 */
package com.vellavex.meiboHealth.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

public class MyPartnerActivity$$ViewBinder<T extends MyPartnerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // `findRequiredView` is used for every lookup, so each of these ids must exist in the bound
    // layout.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    // The button view is kept here so that `unbind` can later remove the click listener from the
    // same view.
    unbinder.view2131230776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_no, "field 'tvNo'");
    target.tvNo = finder.castView(view, R.id.tv_no, "field 'tvNo'");
    return unbinder;
  }

  /**
   * Kept as a protected factory so a subclass can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MyPartnerActivity> implements Unbinder {
    private T target;

    View view2131230776;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first `unbind` sets `target` to null, so a second call fails here instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;

      view2131230776.setOnClickListener(null);
      target.btnOk = null;
      target.tvNo = null;
    }
  }
}
