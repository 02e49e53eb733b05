/* Stand-in for the Baidu search SDK's SearchResult: base of every search answer, with its error code. */
package com.baidu.mapapi.search.core;

public class SearchResult {

    /** Outcome of a search. */
    public enum ERRORNO { NO_ERROR }

    public ERRORNO error;
}
