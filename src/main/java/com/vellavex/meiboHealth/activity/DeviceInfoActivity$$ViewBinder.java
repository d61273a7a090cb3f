/*
 * bind walks seven required ids in order. Each lookup fails at once with the quoted field name if
 * its id is missing or the view cannot be cast, so a layout change to any of them shows up on the
 * first bind. Fields are assigned one at a time, so a failure leaves the earlier ones set. The
 * unbinder holds only the target, since no listeners need detaching.
 */
package com.vellavex.meiboHealth.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

/**
 * ButterKnife binder that fills DeviceInfoActivity's six text views and its list from the layout
 * and clears them again on unbind.
 */
public class DeviceInfoActivity$$ViewBinder<T extends DeviceInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_device_num, "field 'tvDeviceNum'");
    target.tvDeviceNum = finder.castView(view, R.id.tv_device_num, "field 'tvDeviceNum'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    // The id tv_device_address feeds the field tvAddress; renaming either side means updating the
    // id and both quoted strings here.
    view = finder.findRequiredView(source, R.id.tv_device_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_device_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    // The factory is protected so that a subclass can supply its own unbinder type.
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DeviceInfoActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because target was cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the seven fields in bind order; it runs only through unbind(), which guards against a
     * repeat call.
     */
    protected void unbind(T target) {
      target.tvDeviceNum = null;
      target.tvName = null;
      target.tvArea = null;
      target.tvAddress = null;
      target.tvPhone = null;
      target.tvStatus = null;
      target.recyclerView = null;
    }
  }
}
