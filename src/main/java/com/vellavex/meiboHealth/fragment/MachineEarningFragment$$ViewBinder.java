/*
 * Finds each required view of a MachineEarningFragment by id in the given source, casts it and
 * stores it into the fragment's fields. Clicks on the period row and the pay-way row are routed to
 * the fragment's onClick through a debouncing listener. bind returns an InnerUnbinder that keeps
 * those two clickable views, so unbind can later detach their listeners and null every bound
 * field. bind must come before unbind, and unbind works once per bind: a second call throws.
 */
package com.vellavex.meiboHealth.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

public class MachineEarningFragment$$ViewBinder<T extends MachineEarningFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, so the layout must hold every
    // id bound here; the quoted string only names the field in that failure message.
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'");
    target.tvIncome = finder.castView(view, R.id.tv_income, "field 'tvIncome'");
    view = finder.findRequiredView(source, R.id.rl_select, "field 'rlSelect' and method 'onClick'");
    target.rlSelect = finder.castView(view, R.id.rl_select, "field 'rlSelect'");
    // The clickable view is kept in the unbinder so unbind can clear its listener even after the
    // fragment's own field has been nulled.
    unbinder.selectView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pay_way, "field 'rlPayWay' and method 'onClick'");
    target.rlPayWay = finder.castView(view, R.id.rl_pay_way, "field 'rlPayWay'");
    unbinder.payWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'");
    target.tvUnit = finder.castView(view, R.id.tv_unit, "field 'tvUnit'");
    view = finder.findRequiredView(source, R.id.recycler_select, "field 'recyclerSelect'");
    target.recyclerSelect = finder.castView(view, R.id.recycler_select, "field 'recyclerSelect'");
    view = finder.findRequiredView(source, R.id.tv_select, "field 'tvSelect'");
    target.tvSelect = finder.castView(view, R.id.tv_select, "field 'tvSelect'");
    view = finder.findRequiredView(source, R.id.tv_pay_select, "field 'tvPaySelect'");
    target.tvPaySelect = finder.castView(view, R.id.tv_pay_select, "field 'tvPaySelect'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MachineEarningFragment> implements Unbinder {
    private T target;

    View selectView;

    View payWayView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so every unbind goes through the guard: target is nulled after the first call, which
     * makes a second call throw instead of touching an already cleared fragment.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvIncome = null;
      // The listener is cleared before the field is nulled, so the view no longer calls back into
      // the fragment once bindings are gone.
      selectView.setOnClickListener(null);
      target.rlSelect = null;
      payWayView.setOnClickListener(null);
      target.rlPayWay = null;
      target.recyclerView = null;
      target.tvUnit = null;
      target.recyclerSelect = null;
      target.tvSelect = null;
      target.tvPaySelect = null;
    }
  }
}
