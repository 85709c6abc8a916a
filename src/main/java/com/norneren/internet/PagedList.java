package com.norneren.internet;

import java.util.List;

public class PagedList<T> {
    private List<T> content;
    private int totalPages;
    private boolean last;

    public List<T> getContent() {
        return content;
    }
}
