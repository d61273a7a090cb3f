/*
 * Shows a TabLayout over a ViewPager whose pages are fragments, each paired with its tab title in
 * items. initView fills items through addTabs, then sets the adapter, then links the tabs to the
 * pager so each tab's text comes from getPageTitle. items must be filled before the adapter is
 * set, because the adapter reads it for the page count, the fragments and the titles.
 */
package com.vellavex.meiboHealth.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Pair;

import butterknife.BindView;

import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseActivity;
import com.vellavex.meiboHealth.fragment.PartnerCardFragment;
import com.vellavex.meiboHealth.fragment.PartnerCardTransferRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的券包: the partner's cards (with transfer) and the transfer records, as two tabs.
 * PartnerOrderActivity is the same screen with other tabs.
 */

public class PartnerCardActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tab)
    TabLayout tab;

    /**
     * Title and fragment for each page; null until initView creates and fills it.
     */
    private List<Pair<String, Fragment>> items;

    private static final String TAG = "PartnerCardActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_partner_card;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        items = new ArrayList<>();
        addTabs(items);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        tab.setupWithViewPager(viewPager);
        setTabLine(tab);
    }

    /**
     * The tabs of this screen; the first pair added becomes page 0.
     */
    protected void addTabs(List<Pair<String, Fragment>> items) {
        items.add(new Pair<String, Fragment>("我的卡券", new PartnerCardFragment()));
        items.add(new Pair<String, Fragment>("转让记录", new PartnerCardTransferRecordFragment()));
    }

    /**
     * Inner class so it can read the activity's items. With the two pairs added here, getCount
     * returns 2, and position 1 gives the title 转让记录 and a PartnerCardTransferRecordFragment.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return items.get(position).second;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return items.get(position).first;
        }
    }
}
