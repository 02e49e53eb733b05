package com.fennovel.hddparent.tools.observer;

/**
 * Marker for observers kept by a BaseObservable.
 */
public interface BaseObserver {
}
