package com.vellavex.meiboHealth.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.activity.WebViewActivity;
import com.vellavex.meiboHealth.bean.WebBean;
import com.vellavex.meiboHealth.utils.IntentUtils;
import com.vellavex.meiboHealth.utils.PicassoUtil;

import java.util.List;

/**
 * 滚动图片轮播的Adapter
 */

public class RollAdapter extends StaticPagerAdapter {
    //图片数组
    private int[] imgs;

    private Activity activity;
    private List<WebBean> webBeanList;

    /**
     * imgs only supplies placeholders; when webBeanList is non-empty it decides the page count and
     * what each page shows and opens.
     */
    public RollAdapter(int[] imgs,Activity activity,List<WebBean> webBeanList) {
        this.imgs = imgs;
        this.activity=activity;
        this.webBeanList=webBeanList;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        ImageView view = new ImageView(container.getContext());
        // Every page starts with the first placeholder image, whatever its position, before any
        // remote cover is requested.
        view.setImageResource(imgs[0]);
        if (webBeanList.size()>0) {
            PicassoUtil.displayImage(activity, "https://www.health-app.example/" + webBeanList.get(position).COVER, R.mipmap.banner, view);
        }
        view.setScaleType(ImageView.ScaleType.FIT_XY);//图片充满控件
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击事件
                if (webBeanList.size()>0) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("bean", webBeanList.get(position));
                    bundle.putInt("position", position);
                    IntentUtils.startActivity(activity, WebViewActivity.class, bundle, 2);
                }
            }
        });
        return view;
    }

    @Override
    public int getCount() {
        // With no web entries, there is one page per placeholder. Otherwise the count follows
        // webBeanList, so every position is a valid index into it.
        return webBeanList.size()>0?webBeanList.size():imgs.length;
    }

}
