/*
 * One-based page counter with a page size and a list of loaded items. getStart and getEnd turn the
 * current page into a zero-based row range.
 */
package com.quaratia.WorldWideCard.base;

import java.util.ArrayList;

public class Pagination<T> {

    public static final int PAGE = 1;// 开始页数

    public static final int PAGE_NUM = 3;// 每页的行数

    public ArrayList<T> list = new ArrayList<>(); // 页面的集合

    public int page = PAGE; // 默认页

    public int rowsPerPage = PAGE_NUM;

    public int totalPage;   // 总页面

    /**
     * totalPage is left as it is on reset.
     */
    public void reset() {
        page = PAGE;
        rowsPerPage = PAGE_NUM;
        list.clear();
    }

    public int getStart() {
        // Example: page 3 with 3 rows per page gives a start of (3 - 1) * 3 = 6 and an end of 9.
        return (page - PAGE) * rowsPerPage;
    }

    public int getEnd() {
        return getStart() + rowsPerPage;
    }

}
