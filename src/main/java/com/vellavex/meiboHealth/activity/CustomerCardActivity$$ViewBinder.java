/*
 * Wires a CustomerCardActivity to its layout: four required views are looked up into recyclerView,
 * btnBuy, btnTransfer and rlNoCard. Clicks on the buy and transfer buttons are routed to the
 * activity's onClick through debouncing listeners. The returned unbinder keeps the two clickable
 * views so it can detach their listeners, then nulls all four fields; a second unbind throws
 * IllegalStateException.
 */
package com.vellavex.meiboHealth.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

public class CustomerCardActivity$$ViewBinder<T extends CustomerCardActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    CustomerCardActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onClick'");
    target.btnBuy = finder.castView(view, R.id.btn_buy, "field 'btnBuy'");
    // Kept on the unbinder so unbind can still reach the view to remove its listener after the
    // activity's field has been nulled.
    unbinder.buyView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_transfer, "field 'btnTransfer' and method 'onClick'");
    target.btnTransfer = finder.castView(view, R.id.btn_transfer, "field 'btnTransfer'");
    unbinder.transferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_no_card, "field 'rlNoCard'");
    target.rlNoCard = finder.castView(view, R.id.rl_no_card, "field 'rlNoCard'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Protected and non-final so a subclass binder can extend unbind(T) for fields it adds, while
   * the public unbind stays final and keeps the single-use check.
   */
  protected static class InnerUnbinder<T extends CustomerCardActivity> implements Unbinder {
    private T target;

    View buyView;

    View transferView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is detached before its field is nulled, so the buttons no longer call back
     * into the activity once unbinding is done.
     */
    protected void unbind(T target) {
      target.recyclerView = null;
      buyView.setOnClickListener(null);
      target.btnBuy = null;
      transferView.setOnClickListener(null);
      target.btnTransfer = null;
      target.rlNoCard = null;
    }
  }
}
