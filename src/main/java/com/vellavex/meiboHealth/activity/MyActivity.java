/*
 * Builds the profile screen's bottom tab bar from the stored role. Every role gets a first tab
 * holding a CustomerFragment. Three role IDs add a second PartnerFragment tab, each with its own
 * label and isPartner flag, and any other ID hides the tab bar and the bound view. initView does
 * all of this after the views are bound. A click listener switches the background image by tab
 * position, and the title is then set from a second role check through getRoleId.
 */
package com.vellavex.meiboHealth.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseActivity;
import com.vellavex.meiboHealth.base.TitleLayout;
import com.vellavex.meiboHealth.fragment.CustomerFragment;
import com.vellavex.meiboHealth.fragment.PartnerFragment;
import com.vellavex.meiboHealth.utils.SPUtils;
import com.ycl.tabview.library.TabView;
import com.ycl.tabview.library.TabViewChild;

import java.util.ArrayList;
import java.util.List;

/**
 * DESCRIPTION：我的页面
 */

public class MyActivity extends BaseActivity {

    @BindView(R.id.tl_title)
    TitleLayout tlTitle;
    @BindView(R.id.tabView)
    TabView tabView;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.rl_layout)
    RelativeLayout rlLayout;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        List<TabViewChild> tabViewChildList = new ArrayList<>();
        CustomerFragment customerFragment = new CustomerFragment();
        //前两个参数为底部导航栏选中和未选中时的图标，第三个参数是底部标题
        String title = "\u6211\u7684";
        tabViewChildList.add(new TabViewChild(R.drawable.custom_pressed,
                R.drawable.custom_normal, title, customerFragment));

        // The fallback passed here is the ID the first branch tests, so if SPUtils hands back the
        // fallback, the screen gets the two-tab layout with isPartner true.
        String roleId = (String) SPUtils.get(this, "ROLE_ID", "1b67fc82ce89457a8347ae53e43a347e");
        //根据不同的角色，区分底部显示
        if ("1b67fc82ce89457a8347ae53e43a347e".equals(roleId)) {
            //商家：显示"我的" 和"商家"
            PartnerFragment partnerFragment = new PartnerFragment();
            // isPartner is true only in this branch. The other two partner branches pass false and
            // differ only in the tab label.
            Bundle args = new Bundle();
            args.putBoolean("isPartner", true);
            partnerFragment.setArguments(args);
           tabViewChildList.add(new TabViewChild(R.drawable.partner_pressed,
                    R.drawable.partner_normal, "\u5546\u5bb6", partnerFragment));
        } else if ("115b386ff04f4352b060dffcd2b5d1da".equals(roleId)) {
            //合伙人：显示"我的" 和"合伙人"
            PartnerFragment partnerFragment = new PartnerFragment();
            Bundle args = new Bundle();
            args.putBoolean("isPartner", false);
            partnerFragment.setArguments(args);
           tabViewChildList.add(new TabViewChild(R.drawable.partner_pressed,
                    R.drawable.partner_normal, "\u5408\u4f19\u4eba", partnerFragment));
        } else if ("6f6007d9836949b6b526b49e2b0ae133".equals(roleId)) {
            //董事：显示"我的" 和"董事"
            PartnerFragment partnerFragment = new PartnerFragment();
            Bundle args = new Bundle();
            args.putBoolean("isPartner", false);
            partnerFragment.setArguments(args);
            tabViewChildList.add(new TabViewChild(R.drawable.partner_pressed, R.drawable.partner_normal, "\u8463\u4e8b", partnerFragment));
        } else {
            //顾客：显示"我的"
            tabView.setVisibility(View.GONE);
            // In this branch the list still holds the first tab, so setTabViewChild below receives
            // one child even though the bar is hidden.
            view.setVisibility(View.GONE);
            tlTitle.setText("\u6211\u7684");
            rlLayout.setBackgroundResource(R.mipmap.bg_my);
        }
        //设置默认选中
        tabView.setTabViewDefaultPosition(0);
        //设置选中和未选中时的字体颜色
        tabView.setTextViewSelectedColor(Color.parseColor("#FFE6682A"));
        tabView.setTextViewUnSelectedColor(Color.parseColor("#9B9B9B"));
        //最后把做好的底部标题集合和管理器传进来，Tabview自动生成
        tabView.setTabViewChild(tabViewChildList, getSupportFragmentManager());
        //底部图标的点击监听事件
        tabView.setOnTabChildClickListener(new TabView.OnTabChildClickListener() {
            @Override
            public void onTabChildClick(int position, ImageView mTab, TextView textView) {
                // Position 0 is the CustomerFragment tab, added first in every case, so it gets
                // bg_my. Any other position, which can only be the single second tab, gets
                // bg_partner.
                if(position == 0){
                    rlLayout.setBackgroundResource(R.mipmap.bg_my);
                }else{
                    rlLayout.setBackgroundResource(R.mipmap.bg_partner);
                }
            }
        });
        String roleName = "";
        // This chain reads getRoleId() rather than roleId and tests an ID that the tab branches
        // never check. Any value matching none of the first three IDs falls through to the last
        // name.
        if(getRoleId().equals("8b70a7e67f2841e7aaba8a4d92e5ff6f")){
            roleName = "\u5ba2\u6237";
        }else if(getRoleId().equals("1b67fc82ce89457a8347ae53e43a347e")){
            roleName = "\u5546\u5bb6";
        }else if(getRoleId().equals("115b386ff04f4352b060dffcd2b5d1da")){
            roleName = "\u5408\u4f19\u4eba";
        }else{
            roleName = "\u8463\u4e8b";
        }
        // Runs for every role, so the title shown is this combined text with whichever role name
        // was picked above.
        tlTitle.setText("\u6211\u7684 ("+roleName+")");
    }
    /**
     * super is not called, so neither this activity nor its superclasses write anything to
     * outState. A recreated screen gets its tabs and fragments rebuilt from scratch in initView.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保存页面状态
    }

    /**
     * Hands the base class the transparent color resource ID.
     */
    @Override
    protected int isTranslucentStatus() {
        return R.color.transparent;
    }
}
