package com.fennovel.common.enums;

/**
 * How a screen lays out against the status bar.
 */
public enum StatusBarMode {
    /** Content starts below a coloured status bar. */
    Normal,
    /** Content is drawn under a transparent status bar. */
    Screen
}
