/*
 * Wires TransferActivity's phone field, result list and two buttons into its fields. Each button
 * gets its own debouncing listener that forwards the click to the activity's onClick, which tells
 * them apart by view id. The two button views are kept in the returned InnerUnbinder so unbind can
 * take their listeners off. The unbinder works only once and throws on a second call.
 */
package com.vellavex.meiboHealth.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

/**
 * Binds TransferActivity's phone field, list and both buttons; search and confirm go to onClick.
 */
public class TransferActivity$$ViewBinder<T extends TransferActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each findRequiredView throws if the id is missing from the layout, and the string names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    unbinder.searchView = view;
    // Each button gets a separate listener instance, yet both call the same onClick with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the activity and the two button views until unbind runs.
   */
  protected static class InnerUnbinder<T extends TransferActivity> implements Unbinder {
    private T target;

    View searchView;

    View confirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Mirrors bind: four fields are nulled, and listeners are removed only from the two buttons
     * that received one.
     */
    protected void unbind(T target) {
      target.etPhone = null;
      searchView.setOnClickListener(null);
      target.btnSearch = null;
      target.recyclerView = null;
      confirmView.setOnClickListener(null);
      target.btnConfirm = null;
    }
  }
}
