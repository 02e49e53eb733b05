package com.fennovel.hddparent.tools.utils;

/**
 * Number helpers.
 */
public class MathUtil {
    public static final double EPSILON = 1e-6;

    /**
     * True when |value| is below EPSILON.
     */
    public static boolean isZero(double value) {
        return Math.abs(value) < EPSILON;
    }
}
