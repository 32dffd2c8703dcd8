/*
 * Declares one no-argument removeObserver method for adapters to implement.
 */
package com.teltania.foursquared.widget;

public interface ObservableAdapter {
    void removeObserver();
}
