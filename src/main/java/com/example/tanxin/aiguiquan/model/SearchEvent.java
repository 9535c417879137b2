package com.example.tanxin.aiguiquan.model;

/**
 * A search in a city; position is the search page it is meant for.
 */
public class SearchEvent {
    public String cityid;
    public String keyword;
    public int position;

    public SearchEvent(String cityid, String keyword, int position) {
        this.cityid = cityid;
        this.keyword = keyword;
        this.position = position;
    }
}
