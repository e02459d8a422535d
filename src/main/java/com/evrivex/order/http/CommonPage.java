package com.evrivex.order.http;

import java.util.List;

/**
 * One page of a paged cloud list.
 */
public class CommonPage<T> {
    public int pageNum;
    public int pageSize;
    public int total;
    public int totalPage;
    public List<T> list;

    /** The page asked for (pageVO of a paged query). */
    public static class PageVO {
        public int pageNum;
        public int pageSize;

        public PageVO(int pageNum, int pageSize) {
            this.pageNum = pageNum;
            this.pageSize = pageSize;
        }
    }
}
