/*
 * Wires PartnerCustomerActivity's views to its fields after its layout is inflated, and attaches
 * one shared click handler to three of them. bind looks up each view by id through the given
 * Finder, casts it to the field's type and stores it on the target. The returned InnerUnbinder
 * keeps the three clickable views, so unbind can detach their listeners and then null every bound
 * field. Each bind allows a single unbind.
 */
package com.vellavex.meiboHealth.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

public class PartnerCustomerActivity$$ViewBinder<T extends PartnerCustomerActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with an error naming this field if the id is absent from source, so a
    // layout lacking any of these ids cannot be bound.
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.edSearch = finder.castView(finder.findRequiredView(source, R.id.ed_search, "field 'edSearch'"), R.id.ed_search, "field 'edSearch'");
    View view;
    view = finder.findRequiredView(source, R.id.rl_all, "field 'rlAll' and method 'onClick'");
    target.rlAll = finder.castView(view, R.id.rl_all, "field 'rlAll'");
    // Kept on the unbinder as well as on the target, so its listener can still be removed in
    // unbind.
    unbinder.rlAllView = view;
    // Repeat taps that arrive before the first has been handled are dropped; every accepted tap
    // goes to the activity's single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mode, "field 'rlMode' and method 'onClick'");
    target.rlMode = finder.castView(view, R.id.rl_mode, "field 'rlMode'");
    unbinder.rlModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_time, "field 'rlTime' and method 'onClick'");
    target.rlTime = finder.castView(view, R.id.rl_time, "field 'rlTime'");
    unbinder.rlTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View, so no cast is needed.
    target.viewTime = finder.findRequiredView(source, R.id.view_time, "field 'viewTime'");
    target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.tvRole = finder.castView(finder.findRequiredView(source, R.id.tv_role, "field 'tvRole'"), R.id.tv_role, "field 'tvRole'");
    target.recyclerSelect = finder.castView(finder.findRequiredView(source, R.id.recycler_select, "field 'recyclerSelect'"), R.id.recycler_select, "field 'recyclerSelect'");
    target.tvMode = finder.castView(finder.findRequiredView(source, R.id.tv_mode, "field 'tvMode'"), R.id.tv_mode, "field 'tvMode'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PartnerCustomerActivity> implements Unbinder {
    private T target;

    View rlAllView;
    View rlModeView;
    View rlTimeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call throws; the null target marks the bindings as already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
      target.edSearch = null;
      // Listeners are detached through the saved views, because the matching target fields are
      // nulled in this same method.
      rlAllView.setOnClickListener(null);
      target.rlAll = null;
      rlModeView.setOnClickListener(null);
      target.rlMode = null;
      rlTimeView.setOnClickListener(null);
      target.rlTime = null;
      target.viewTime = null;
      target.tvTime = null;
      target.tvRole = null;
      target.recyclerSelect = null;
      target.tvMode = null;

    }
  }
}
