package com.fennovel.common.enums;

/**
 * What the base activity puts above a screen's content.
 */
public enum TopBarType {
    /** A TitleBar above the content. */
    TitleBar,
    /** No bar: the screen draws its own top. */
    None
}
