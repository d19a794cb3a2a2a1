// Stand-in for the game's host framework: the ads of one kind, in the order they were added.
package com.libii.ads;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

abstract class MultipleAd<T> {
    final List<T> elements = new ArrayList<>();

    public void addAdElement(String name, T ad) {
        elements.add(ad);
    }

    T first(Predicate<T> test) {
        for (T ad : elements) {
            if (test.test(ad)) {
                return ad;
            }
        }
        return null;
    }
}
