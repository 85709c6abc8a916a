/*
 * Wraps a list so its elements can be mapped and then joined into one string. Each map call
 * returns a new wrapper over a fresh list, so calls chain: Linq.of([1, 2]).map(i -> i *
 * 10).join(",") gives "10,20".
 */
package com.norneren.internet;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class Linq<T> {
    private final List<T> list;

    private Linq(List<T> list) {
        // A null list becomes empty, so join then returns an empty string. A non-null list is held
        // as given, not copied.
        this.list = list == null ? new ArrayList<>() : list;
    }

    public static <T> Linq<T> of(List<T> list) {
        return new Linq<>(list);
    }

    public <R> Linq<R> map(Function<T, R> fn) {
        List<R> result = new ArrayList<>();
        for (T t : list) {
            result.add(fn.apply(t));
        }
        return new Linq<>(result);
    }

    public String join(String sep) {
        List<String> parts = new ArrayList<>();
        for (T t : list) {
            // String.valueOf turns a null element into the text "null".
            parts.add(String.valueOf(t));
        }
        return String.join(sep, parts);
    }
}
