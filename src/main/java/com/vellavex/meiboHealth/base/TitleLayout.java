/*
 * A title bar view that inflates its layout into itself, takes the title text, title colour, back
 * icon and background from XML attributes, and handles taps on the back area. By default a back
 * tap finishes the hosting activity; after finish(false) it starts MainActivity instead. setText
 * and setBackInvisible change the title and hide the back area later on.
 */
package com.vellavex.meiboHealth.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.activity.MainActivity;
import com.zhy.autolayout.AutoRelativeLayout;

public class TitleLayout extends AutoRelativeLayout {
    private RelativeLayout rl_back,rl_layout;
    private TextView tv_title;
    /**
     * Chooses what a back tap does: true finishes the host activity, false starts MainActivity; it
     * starts out true.
     */
    private boolean isFinish = true;

    public TitleLayout(Context context) {
        super(context);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        // Child views are only looked up in this constructor, so setText and setBackInvisible rely
        // on it having run.
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_title, this);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
        tv_title = (TextView) findViewById(R.id.tv_title);
        final ImageView imageView = (ImageView) findViewById(R.id.iv_back);
        rl_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.setSelected(true);
                // The view's context is cast to Activity in both branches, so this view must be
                // placed inside an activity.
                if (isFinish){
                    ((Activity) getContext()).finish();
                }else {
                    ((Activity) getContext()).startActivity(new Intent(MyApplication.getContext(),MainActivity.class));
                }
            }
        });

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TitleLayout);
        String title = arr.getString(R.styleable.TitleLayout_title);
        // Missing attributes fall back to defaults: white title text, the icon_back image and a
        // black background.
        int titleColor = arr.getResourceId(R.styleable.TitleLayout_titlecolor, R.color.white);
        int backImage = arr.getResourceId(R.styleable.TitleLayout_backImage, R.drawable.icon_back);
        int backGround = arr.getResourceId(R.styleable.TitleLayout_backGround, R.color.black);
        // The array is recycled once all four values are read, before any of them is applied.
        arr.recycle();

        tv_title.setText(title);
        // titleColor holds a colour resource id, so it is resolved through getResources before
        // use.
        tv_title.setTextColor(getResources().getColor(titleColor));
        imageView.setImageResource(backImage);
        rl_layout.setBackgroundResource(backGround);
    }

    public void setBackInvisible() {
        rl_back.setVisibility(View.INVISIBLE);
    }

    public void setText(String txt) {
        tv_title.setText(txt);
    }
    public void finish(boolean isFinish){
        this.isFinish = isFinish;
    }
}
