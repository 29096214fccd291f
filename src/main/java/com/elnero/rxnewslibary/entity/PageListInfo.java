/*
 * One page of results: paging counts plus the items of type T.
 */
package com.elnero.rxnewslibary.entity;

import java.util.List;

public class PageListInfo<T> {
    public int pageSize;
    public int total;
    public int pageNo;
    public int pages;
    public List<T> dataList;

}
