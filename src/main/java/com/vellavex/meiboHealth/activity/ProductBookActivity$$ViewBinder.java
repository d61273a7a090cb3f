/*
 * Wires ProductBookActivity's layout views to its fields and sends clicks from five of them to the
 * activity's single onClick method. bind looks up each view, casts it into the matching field, and
 * keeps the five clickable views in an InnerUnbinder. That unbinder is returned so the caller can
 * later remove those listeners and null every bound field. Binding has to happen before the
 * activity reads any of these fields, and unbinding can happen only once.
 */
package com.vellavex.meiboHealth.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

public class ProductBookActivity$$ViewBinder<T extends ProductBookActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Creating the unbinder through an overridable method lets a subclass of this binder supply
    // its own InnerUnbinder subclass with extra cleanup.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The shared view variable is used only for views that get a click listener, so the same
    // reference can be both stored in the unbinder and given its listener. The description string
    // appears in the exception findRequiredView throws when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.tv_sub, "field 'tvSub' and method 'onClick'");
    target.tvSub = finder.castView(view, R.id.tv_sub, "field 'tvSub'");
    unbinder.tvSubView = view;
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive in quick succession
    // before handing the view to doClick, so one rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are only cast and assigned, so the unbinder needs no reference
    // to them.
    target.tvNum = finder.castView(finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'"), R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    unbinder.tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edNikename = finder.castView(finder.findRequiredView(source, R.id.ed_nikename, "field 'edNikename'"), R.id.ed_nikename, "field 'edNikename'");
    target.edPhone = finder.castView(finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'"), R.id.ed_phone, "field 'edPhone'");
    target.tvArea = finder.castView(finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'"), R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onClick'");
    target.llArea = finder.castView(view, R.id.ll_area, "field 'llArea'");
    unbinder.llAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edDetail = finder.castView(finder.findRequiredView(source, R.id.ed_detail, "field 'edDetail'"), R.id.ed_detail, "field 'edDetail'");
    target.edCode = finder.castView(finder.findRequiredView(source, R.id.ed_code, "field 'edCode'"), R.id.ed_code, "field 'edCode'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    unbinder.tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    unbinder.btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this unbinder to undo the bindings; the fields stay set until unbind is
    // called.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the five clickable views so their listeners can be detached even after
   * the target's fields are cleared.
   */
  protected static class InnerUnbinder<T extends ProductBookActivity> implements Unbinder {
    private T target;

    View tvSubView;

    View tvAddView;

    View llAreaView;

    View tvGetCodeView;

    View btnOkView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that were already released, so a second unbind call throws
      // instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed from the saved view references before the matching fields are nulled,
     * which breaks the listener's hold on the activity. All eleven bound fields are reset,
     * including those that never had a listener.
     */
    protected void unbind(T target) {
      tvSubView.setOnClickListener(null);
      target.tvSub = null;
      target.tvNum = null;
      tvAddView.setOnClickListener(null);
      target.tvAdd = null;
      target.edNikename = null;
      target.edPhone = null;
      target.tvArea = null;
      llAreaView.setOnClickListener(null);
      target.llArea = null;
      target.edDetail = null;
      target.edCode = null;
      tvGetCodeView.setOnClickListener(null);
      target.tvGetCode = null;
      btnOkView.setOnClickListener(null);
      target.btnOk = null;
    }
  }
}
