/*
 * Connects PartnerCardFragment to its layout: bind looks up the transfer button, recycler view and
 * empty-state layout by id, stores them in the fragment's fields and wires the button's clicks to
 * the fragment's onClick. The returned unbinder keeps the button view so unbind can remove that
 * listener before it clears the three fields.
 */
package com.vellavex.meiboHealth.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

public class PartnerCardFragment$$ViewBinder<T extends PartnerCardFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_transfer, "field 'btnTransfer' and method 'onClick'");
    target.btnTransfer = finder.castView(view, R.id.btn_transfer, "field 'btnTransfer'");
    unbinder.view = view;
    // The debouncing listener ignores a click that follows another too closely and otherwise calls
    // target.onClick; target is final so this anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.rlNoCard = finder.castView(finder.findRequiredView(source, R.id.rl_no_card, "field 'rlNoCard'"), R.id.rl_no_card, "field 'rlNoCard'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PartnerCardFragment> implements Unbinder {
    private T target;

    View view;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on a second unbind, since target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      view.setOnClickListener(null);
      target.btnTransfer = null;
      target.recyclerView = null;
      target.rlNoCard = null;
    }
  }
}
