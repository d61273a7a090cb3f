package com.vellavex.meiboHealth.bean;

/**
 * A page of results whose paging counters sit under page with lower-case names (PageBean1 holds
 * them directly).
 */
public class PageBean2<T> {
    public Page page;
    public T datalist;

    /**
     * The paging counters.
     */
    public static class Page {
        public int currentPage;
        public int totalPage;
    }
}
