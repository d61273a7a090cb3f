/*
 * Binds SplashActivity's skip button to its btnSkip field and sends its clicks, with repeat clicks
 * suppressed, to the activity's onClick. bind returns an InnerUnbinder that holds the button so
 * unbind can remove the listener and clear the field, and it can be used only once.
 */
package com.vellavex.meiboHealth.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_skip, "field 'btnSkip' and method 'onClick'");
    target.btnSkip = finder.castView(view, R.id.btn_skip, "field 'btnSkip'");
    unbinder.btnSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SplashActivity> implements Unbinder {
    private T target;

    View btnSkipView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The listener is removed from the saved view before the field is nulled, so the view no
     * longer holds the activity.
     */
    protected void unbind(T target) {
      btnSkipView.setOnClickListener(null);
      target.btnSkip = null;
    }
  }
}
