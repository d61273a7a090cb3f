/*
 * Wires the views of the payment screen's layout into the fields of an OnePayActivity and attaches
 * a debouncing ButterKnife click listener to the five mode tabs and the OK button. Each listener
 * forwards the tapped view to the activity's onClick. The returned InnerUnbinder keeps those six
 * clickable views so that unbind can detach their listeners and clear every bound field. Call bind
 * first and unbind once afterwards; a second unbind throws.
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

public class OnePayActivity$$ViewBinder<T extends OnePayActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails for an id absent from the source, so a layout without any of these ids
   * stops binding at that view. The quoted strings only describe the binding in that failure
   * message.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1' and method 'onClick'");
    target.tv1 = finder.castView(view, R.id.tv_1, "field 'tv1'");
    // Keeping the view here lets unbind remove its listener after the activity's own field has
    // been set to null.
    unbinder.tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv2' and method 'onClick'");
    target.tv2 = finder.castView(view, R.id.tv_2, "field 'tv2'");
    unbinder.tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv3' and method 'onClick'");
    target.tv3 = finder.castView(view, R.id.tv_3, "field 'tv3'");
    unbinder.tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_4, "field 'tv4' and method 'onClick'");
    target.tv4 = finder.castView(view, R.id.tv_4, "field 'tv4'");
    unbinder.tv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_5, "field 'tv5' and method 'onClick'");
    target.tv5 = finder.castView(view, R.id.tv_5, "field 'tv5'");
    unbinder.tv5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // tip1 and tvUseTicketTip are display-only, so they get no listener and no unbinder field, and
    // unbind only nulls them.
    view = finder.findRequiredView(source, R.id.tv_tip1, "field 'tip1'");
    target.tip1 = finder.castView(view, R.id.tv_tip1, "field 'tip1'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    unbinder.btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_use_ticket_tip, "field 'tvUseTicketTip'");
    target.tvUseTicketTip = finder.castView(view, R.id.tv_use_ticket_tip, "field 'tvUseTicketTip'");
    return unbinder;
  }

  /**
   * A protected hook so a subclass can return its own InnerUnbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Owns the reference to the target until unbind, together with the views that carry click
   * listeners.
   */
  protected static class InnerUnbinder<T extends OnePayActivity> implements Unbinder {
    private T target;

    View tv1View;

    View tv2View;

    View tv3View;

    View tv4View;

    View tv5View;

    View btnOkView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so this check makes a repeated call fail
      // instead of working on a cleared activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is nulled; the stored view fields are read
     * directly, so unbind assumes bind completed.
     */
    protected void unbind(T target) {
      target.recyclerView = null;

      tv1View.setOnClickListener(null);
      target.tv1 = null;
      tv2View.setOnClickListener(null);
      target.tv2 = null;
      tv3View.setOnClickListener(null);
      target.tv3 = null;
      tv4View.setOnClickListener(null);
      target.tv4 = null;
      tv5View.setOnClickListener(null);
      target.tv5 = null;
      target.tip1 = null;
      btnOkView.setOnClickListener(null);
      target.btnOk = null;
      target.tvUseTicketTip = null;

    }
  }
}
