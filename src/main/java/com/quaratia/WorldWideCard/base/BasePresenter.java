/*
 * Presenter contract with a single start entry point.
 */
package com.quaratia.WorldWideCard.base;

public interface BasePresenter {
    void start();
}
