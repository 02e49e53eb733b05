package com.fennovel.common.base;

/**
 * Marker for the views a presenter talks to. Each screen's view interface declares its own
 * callbacks.
 */
public interface BaseView {
}
