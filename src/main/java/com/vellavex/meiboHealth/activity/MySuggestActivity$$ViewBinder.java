/*
 * Connects MySuggestActivity's submit button and suggestion text box to the views found in
 * `source`, and sends button clicks, with the clicked view, to the activity's `onClick` through a
 * debouncing listener. The returned InnerUnbinder keeps the button view, so its `unbind` can
 * remove that listener and clear both fields. A second `unbind` throws.
 */
package com.vellavex.meiboHealth.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

public class MySuggestActivity$$ViewBinder<T extends MySuggestActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // Both lookups are required, so the layout must contain these ids.
    view = finder.findRequiredView(source, R.id.btn_Commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = finder.castView(view, R.id.btn_Commit, "field 'btnCommit'");
    // Held so `unbind` detaches the listener from this exact view.
    unbinder.btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_my_suggest, "field 'mySuggest'");
    target.mySuggest = finder.castView(view, R.id.et_my_suggest, "field 'mySuggest'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MySuggestActivity> implements Unbinder {
    private T target;

    View btnCommitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // `target` is nulled after the first `unbind`, which makes a repeat call fail here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Removing the listener first stops any pending debounced click from reaching the activity.
      btnCommitView.setOnClickListener(null);
      target.btnCommit = null;
      target.mySuggest = null;
    }
  }
}
