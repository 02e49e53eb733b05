/*
 * Callback that receives a list of SearchLocationResult entries from a suggestion search.
 */
package com.fennovel.hddparent.baidu.listener;

import com.fennovel.hddparent.baidu.byo.SearchLocationResult;

import java.util.List;

public interface JimiOnGetSuggestionResultListener {
    void onGetSuggestionResult(List<SearchLocationResult> searchLocationResults);
}
