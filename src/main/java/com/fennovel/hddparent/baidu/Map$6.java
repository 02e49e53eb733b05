package com.fennovel.hddparent.baidu;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.fennovel.hddparent.baidu.byo.MyLatLng;
import com.fennovel.hddparent.baidu.byo.SearchLocationResult;
import com.fennovel.hddparent.baidu.listener.JimiOnGetSuggestionResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns map suggestions into SearchLocationResult entries for suggestionListener, which must be
 * set before results arrive.
 */
public class Map$6 implements OnGetSuggestionResultListener {
    public JimiOnGetSuggestionResultListener suggestionListener;
    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // When the result or its list is null, the listener is not called at all.
        if (suggestionResult != null && suggestionResult.getAllSuggestions() != null){
            List<SuggestionResult.SuggestionInfo> suggestionInfos = suggestionResult.getAllSuggestions();
            List<SearchLocationResult> searchLocationResults = new ArrayList<>();
            if (suggestionInfos != null && suggestionInfos.size() > 0){
                for (SuggestionResult.SuggestionInfo suggestionInfo:suggestionInfos) {
                    // Suggestions without a point are skipped, so the listener may get an empty
                    // list.
                    if (suggestionInfo.pt == null){
                        continue;
                    }
                    SearchLocationResult searchLocationResult = new SearchLocationResult();
                    searchLocationResult.uid = suggestionInfo.key;
                    // The address is city followed directly by district with no separator.
                    searchLocationResult.address = suggestionInfo.city+suggestionInfo.district;
                    searchLocationResult.latLng = new MyLatLng(suggestionInfo.pt.latitude,suggestionInfo.pt.longitude);
                    searchLocationResults.add(searchLocationResult);
                }
            }
            suggestionListener.onGetSuggestionResult(searchLocationResults);
        }
    }
}
