/*
 * Holds one page of a paged result: the records of type T plus paging metadata such as current
 * page, page size, page count and total. Every field has a plain getter and setter, with no checks
 * that keep the fields consistent with each other. Serializing an instance succeeds only if the
 * records list and its elements are serializable too.
 */
package com.brimeza.library.net.http.response;

import java.io.Serializable;
import java.util.List;

public class BasePageEntity<T> implements Serializable {
    private int current;
    private boolean asc;
    private int size;
    private int pages;
    private int total;
    /**
     * Null until setRecords is called, so callers must check before iterating; getRecords hands
     * back this same list object.
     */
    private List<T> records;
    private int offset;

    public int getCurrent() {
        return current;
    }

    public int getOffset() {
        return offset;
    }

    public int getOffsetCurrent() {
        return offsetCurrent;
    }

    private int offsetCurrent;

    public int getPages() {
        return pages;
    }

    public List<T> getRecords() {
        return records;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public boolean isAsc() {
        return asc;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOffsetCurrent(int offsetCurrent) {
        this.offsetCurrent = offsetCurrent;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
