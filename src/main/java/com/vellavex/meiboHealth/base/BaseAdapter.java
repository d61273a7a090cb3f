/*
 * Base for the app's list adapters on BaseQuickAdapter. Every item view passes through
 * AutoUtils.auto when its holder is created, so the AutoLayout library scales item layouts as well
 * as activity layouts.
 */
package com.vellavex.meiboHealth.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public abstract class BaseAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseAdapter(@Nullable List<T> data) {
        super(data);
    }

    public BaseAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected K createBaseViewHolder(View view) {
        //在这里进行自动适配
        AutoUtils.auto(view);
        // Scaling happens once per created holder, before the view is wrapped, not again on each
        // bind.
        return super.createBaseViewHolder(view);
    }
}
