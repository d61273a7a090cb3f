/*
 * Looks up each view of a PopModifyPhone by id in the given source and assigns it to the matching
 * field. It also sends clicks on the two code buttons, the cancel button and the OK button to the
 * target's onClick. bind records every view that gets a listener on the InnerUnbinder it returns.
 * Calling unbind on that object later detaches those listeners and nulls all thirteen fields. Each
 * bind allows one unbind, and a second unbind throws.
 */
package com.vellavex.meiboHealth.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

public class PopModifyPhone$$ViewBinder<T extends PopModifyPhone> implements ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when the id is absent under source, so a
   * layout missing any of these views stops binding. castView then converts the view to the
   * field's declared type.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as soon as it
    // is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ed_set_text_1, "field 'edSetText1'");
    target.edSetText1 = finder.castView(view, R.id.ed_set_text_1, "field 'edSetText1'");
    view = finder.findRequiredView(source, R.id.tv_get_code_1, "field 'tvGetCode1' and method 'onClick'");
    target.tvGetCode1 = finder.castView(view, R.id.tv_get_code_1, "field 'tvGetCode1'");
    // The view is kept here so that unbind can remove its listener without going through the
    // target's field.
    unbinder.view2131231157 = view;
    // ButterKnife's debouncing listener drops a click that arrives right after one already
    // handled, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_warn_1, "field 'tvWarn1'");
    target.tvWarn1 = finder.castView(view, R.id.tv_warn_1, "field 'tvWarn1'");
    view = finder.findRequiredView(source, R.id.ed_new_phone, "field 'edNewPhone'");
    target.edNewPhone = finder.castView(view, R.id.ed_new_phone, "field 'edNewPhone'");
    view = finder.findRequiredView(source, R.id.ed_set_text_2, "field 'edSetText2'");
    target.edSetText2 = finder.castView(view, R.id.ed_set_text_2, "field 'edSetText2'");
    view = finder.findRequiredView(source, R.id.tv_get_code_2, "field 'tvGetCode2' and method 'onClick'");
    target.tvGetCode2 = finder.castView(view, R.id.tv_get_code_2, "field 'tvGetCode2'");
    unbinder.view2131231158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_warn_2, "field 'tvWarn2'");
    target.tvWarn2 = finder.castView(view, R.id.tv_warn_2, "field 'tvWarn2'");
    view = finder.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'onClick'");
    target.btCancel = finder.castView(view, R.id.bt_cancel, "field 'btCancel'");
    unbinder.view2131230761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onClick'");
    target.btOk = finder.castView(view, R.id.bt_ok, "field 'btOk'");
    unbinder.view2131230762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.include_pop_code_1, "field 'includePopCode1'");
    // The include containers are declared as plain View, so no cast is needed.
    target.includePopCode1 = view;
    view = finder.findRequiredView(source, R.id.include_pop_code_2, "field 'includePopCode2'");
    target.includePopCode2 = view;
    view = finder.findRequiredView(source, R.id.include_pop_code_3, "field 'includePopCode3'");
    target.includePopCode3 = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the four views with listeners for the time between bind and unbind.
   */
  protected static class InnerUnbinder<T extends PopModifyPhone> implements Unbinder {
    private T target;

    View view2131231157;

    View view2131231158;

    View view2131230761;

    View view2131230762;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is set to null after the first unbind, so a repeated call fails here instead of
      // touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is cleared from its stored view next to the matching field. The anonymous
     * listeners capture target, so clearing them drops the views' hold on it.
     */
    protected void unbind(T target) {
      target.edSetText1 = null;

      view2131231157.setOnClickListener(null);
      target.tvGetCode1 = null;
      target.tvWarn1 = null;
      target.edNewPhone = null;
      target.edSetText2 = null;

      view2131231158.setOnClickListener(null);
      target.tvGetCode2 = null;
      target.tvWarn2 = null;

      view2131230761.setOnClickListener(null);
      target.btCancel = null;

      view2131230762.setOnClickListener(null);
      target.btOk = null;
      target.llBottom = null;
      target.includePopCode1 = null;
      target.includePopCode2 = null;
      target.includePopCode3 = null;
    }
  }
}
