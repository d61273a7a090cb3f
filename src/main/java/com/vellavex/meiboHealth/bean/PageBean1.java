package com.vellavex.meiboHealth.bean;

public class PageBean1<T> {
    //    CurrentPage	当前页数
//    TotalPage	总页数
//    datalist	查询数据集
    public int CurrentPage;
    public int TotalPage;
    /**
     * All five list fields share type T, and any left unset stays null.
     */
    public T datalist;
    public T partnerList;
    public T areaList;
    public T list;
    public T customerList;

}
