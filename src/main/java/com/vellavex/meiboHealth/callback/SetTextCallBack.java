package com.vellavex.meiboHealth.callback;

/**
 * Hands a picked area back from PopSelectAddress: the joined name, then the province, city and
 * district ids.
 */
public interface SetTextCallBack {
    void listener(String name, String provinceId, String cityId, String areaId);
}
