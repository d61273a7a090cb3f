/*
 * Reuses PartnerCardActivity's tab screen with its own layout and two order tabs. The inherited
 * initView calls addTabs, so this override decides the pages and their titles in the order they
 * are added. The parent's adapter and tab setup then run unchanged.
 */
package com.vellavex.meiboHealth.activity;

import android.support.v4.app.Fragment;
import android.util.Pair;

import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.fragment.PartnerConfirmOrderFragment;
import com.vellavex.meiboHealth.fragment.PartnerProductBookFragment;

import java.util.List;

/**
 * 我的订单: the partner's confirmed orders and product-book applications, as two tabs.
 */
public class PartnerOrderActivity extends PartnerCardActivity {

    @Override
    protected int getLayoutId() {
        // This layout must still contain the tab and viewPager ids, because the inherited fields
        // are bound by those ids.
        return R.layout.activity_partner_order;
    }

    @Override
    protected void addTabs(List<Pair<String, Fragment>> items) {
        items.add(new Pair<String, Fragment>("确认订单", new PartnerConfirmOrderFragment()));
        items.add(new Pair<String, Fragment>("申购订单", new PartnerProductBookFragment()));
    }
}
