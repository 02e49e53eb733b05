// Stand-in for SmartRefreshLayout 1.1.x: RefreshState, the states of a refresh layout.
package com.scwang.smartrefresh.layout.constant;

/**
 * None: idle; Refreshing: a refresh runs; Loading: a load-more runs.
 */
public enum RefreshState {
    None, Refreshing, Loading
}
