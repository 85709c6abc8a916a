/*
 * One page of results; getContent is null if nothing filled it.
 */
package com.norneren.internet;

import java.util.List;

public class PagedList<T> {
    private List<T> content;

    public List<T> getContent() {
        return content;
    }
}
