/*
 * Binds CardEarningFragment's view fields to the views found in source, and sends clicks on
 * rl_select and rl_pay_way to the fragment's onClick through debounced listeners. bind fills every
 * field and returns an InnerUnbinder. The unbinder keeps both clickable views so it can later
 * detach their listeners and null every field. findRequiredView fails for a missing id, and the
 * quoted field name goes into its message. unbind works once, and a second call throws.
 */
package com.vellavex.meiboHealth.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

public class CardEarningFragment$$ViewBinder<T extends CardEarningFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    CardEarningFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tvIncome = finder.castView(finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'"), R.id.tv_income, "field 'tvIncome'");
    View view;
    view = finder.findRequiredView(source, R.id.rl_select, "field 'rlSelect' and method 'onClick'");
    target.rlSelect = finder.castView(view, R.id.rl_select, "field 'rlSelect'");
    // The unbinder keeps its own reference so unbind can remove the listener whatever happens to
    // the fragment field.
    unbinder.rlSelectView = view;
    // Debounced, so rapid repeated taps do not each reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pay_way, "field 'rlPayWay' and method 'onClick'");
    target.rlPayWay = finder.castView(view, R.id.rl_pay_way, "field 'rlPayWay'");
    unbinder.rlPayWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.tvUnit = finder.castView(finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'"), R.id.tv_unit, "field 'tvUnit'");
    target.recyclerSelect = finder.castView(finder.findRequiredView(source, R.id.recycler_select, "field 'recyclerSelect'"), R.id.recycler_select, "field 'recyclerSelect'");
    target.tvSelect = finder.castView(finder.findRequiredView(source, R.id.tv_select, "field 'tvSelect'"), R.id.tv_select, "field 'tvSelect'");
    target.tvPaySelect = finder.castView(finder.findRequiredView(source, R.id.tv_pay_select, "field 'tvPaySelect'"), R.id.tv_pay_select, "field 'tvPaySelect'");
    return unbinder;
  }

  protected CardEarningFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new CardEarningFragment$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CardEarningFragment> implements Unbinder {
    private T target;

    View rlSelectView;

    View rlPayWayView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the unbound flag. It is nulled after the first unbind, so a second call
      // fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvIncome = null;
      // Detaching the listeners drops the anonymous classes that capture target.
      rlSelectView.setOnClickListener(null);
      target.rlSelect = null;
      rlPayWayView.setOnClickListener(null);
      target.rlPayWay = null;
      target.recyclerView = null;
      target.tvUnit = null;
      target.recyclerSelect = null;
      target.tvSelect = null;
      target.tvPaySelect = null;
    }
  }
}
