/*
 * Shows the fragment_area_center layout, and initData loads nothing into it.
 */
package com.vellavex.meiboHealth.fragment;

import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseFragment;

/**
 * Description  //地区中心
 */

public class AreaCenterFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_area_center;
    }

    @Override
    protected void initData() {

    }
}
