/*
 * ButterKnife binder: bind looks up four required views by id and writes them into the activity's
 * fields. If an id is missing or the view has the wrong type, it fails with the quoted field name.
 * The returned InnerUnbinder nulls the same four fields. No listeners are attached, so unbinding
 * only clears references.
 */
package com.vellavex.meiboHealth.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

/**
 * Binds CustomerServiceActivity's three text rows and the QR image.
 */
public class CustomerServiceActivity$$ViewBinder<T extends CustomerServiceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_pre_sale_phone, "field 'tvPreSalePhone'");
    target.tvPreSalePhone = finder.castView(view, R.id.tv_pre_sale_phone, "field 'tvPreSalePhone'");
    view = finder.findRequiredView(source, R.id.tv_after_sale_phone, "field 'tvAfterSalePhone'");
    target.tvAfterSalePhone = finder.castView(view, R.id.tv_after_sale_phone, "field 'tvAfterSalePhone'");
    view = finder.findRequiredView(source, R.id.tv_mailbox, "field 'tvMailbox'");
    target.tvMailbox = finder.castView(view, R.id.tv_mailbox, "field 'tvMailbox'");
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode'");
    target.ivQrcode = finder.castView(view, R.id.iv_qrcode, "field 'ivQrcode'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    // The factory is protected so that a subclass binder can supply its own unbinder.
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CustomerServiceActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works once: target is nulled after the fields are cleared, so a repeat call
      // throws instead of running on null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvPreSalePhone = null;
      target.tvAfterSalePhone = null;
      target.tvMailbox = null;
      target.ivQrcode = null;
    }
  }
}
