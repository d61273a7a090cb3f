/*
 * On the first show it builds the popup and loads every area row through the GreenDao session, and
 * it keeps those rows for later shows. Each show resets to the province list. An item tap goes to
 * onPick, which stores the picked id and calls showLevel for the next level; on the third tap it
 * closes the window and reports. showLevel refills ids and names in step, so a list position maps
 * to the same index in both lists.
 */
package com.vellavex.meiboHealth.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.bean.AreaBean;
import com.vellavex.meiboHealth.callback.SetTextCallBack;
import com.vellavex.meiboHealth.utils.GreenDaoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup that picks a district from the shipped area table in three taps: province, city,
 * district. The last tap reports the long name with spaces ("省 市 区") and the province, city and
 * district ids. 取消 or the overlay closes without reporting.
 */
public class PopSelectAddress {
    @BindView(R.id.pop_layout)
    RelativeLayout popLayout;
    @BindView(R.id.tv_address_title)
    TextView tvAddressTitle;
    @BindView(R.id.lv_address)
    ListView lvAddress;
    @BindView(R.id.tv_address_cancel)
    TextView tvAddressCancel;
    private PopupWindow popWindow;
    private LayoutInflater layoutInflater;
    private Context context;
    private SetTextCallBack setTextCallBack;
    /** Every row is one district; FLONGNAME is "省--市--区". */
    private List<AreaBean> areas;
    /** 0 lists provinces, 1 cities, 2 districts. */
    private int level;
    private String provinceId;
    private String cityId;
    /** Ids and names of the rows now listed, by position. */
    private final List<String> ids = new ArrayList<>();
    private final List<String> names = new ArrayList<>();

    public PopSelectAddress(Context context) {
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public void showPopupWindow(View parent, SetTextCallBack setTextCallBack) {
        this.setTextCallBack = setTextCallBack;
        if (popWindow == null) {
            View view = layoutInflater.inflate(R.layout.pop_select_address, null);
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            ButterKnife.bind(this, view);
            // Loaded once per instance, so area rows added after the first show are not seen by
            // this popup.
            areas = GreenDaoManager.getInstance().getSession().getAreaBeanDao().loadAll();
            lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    onPick(position);
                }
            });
        }
        // Each show starts over at provinces; the earlier provinceId and cityId are replaced by
        // the next taps.
        showLevel(0);
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void onPick(int position) {
        if (level == 0) {
            provinceId = ids.get(position);
            showLevel(1);
        } else if (level == 1) {
            cityId = ids.get(position);
            showLevel(2);
        } else {
            // At level 2 the id is the row's index in areas as text, e.g. "17", so it is parsed
            // back to fetch that row.
            AreaBean area = areas.get(Integer.parseInt(ids.get(position)));
            popWindow.dismiss();
            // The window closes before the callback runs; the name "A--B--C" is reported as "A B
            // C".
            setTextCallBack.listener(area.FLONGNAME.replace("--", " "), area.CFPROVINCEIDID, area.CFCITYIDID, area.FID);
        }
    }

    /**
     * Lists one level, each entry once, in table order. At level 2 the ids are indexes into areas.
     */
    private void showLevel(int level) {
        this.level = level;
        ids.clear();
        names.clear();
        for (int i = 0; i < areas.size(); i++) {
            AreaBean area = areas.get(i);
            String[] parts = area.FLONGNAME.split("--");
            // Picks this level's part of the name. A row with fewer parts than the level reuses
            // its last part, e.g. "A--B" at level 2 gives "B".
            String name = parts[Math.min(level, parts.length - 1)];
            if (level == 0) {
                addOnce(area.CFPROVINCEIDID, name);
            } else if (level == 1) {
                // Lists only cities of the chosen province; the first row of each city supplies
                // its name.
                if (area.CFPROVINCEIDID.equals(provinceId)) addOnce(area.CFCITYIDID, name);
            } else if (area.CFCITYIDID.equals(cityId) && area.CFPROVINCEIDID.equals(provinceId)) {
                // Lists rows of the chosen city within the chosen province; the row index serves
                // as the id so onPick can get back to the full row.
                addOnce(String.valueOf(i), name);
            }
        }
        tvAddressTitle.setText(level == 0 ? "请选择省份" : level == 1 ? "请选择城市" : "请选择区县");
        // The adapter gets a copy because names is cleared for the next level, which would
        // otherwise change the list under the adapter.
        lvAddress.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>(names)));
    }

    private void addOnce(String id, String name) {
        // Keeps the first row's name for an id; later rows with the same id are skipped.
        if (!ids.contains(id)) {
            ids.add(id);
            names.add(name);
        }
    }

    @OnClick({R.id.pop_layout, R.id.tv_address_cancel})
    public void onClick(View view) {
        popWindow.dismiss();
    }
}
