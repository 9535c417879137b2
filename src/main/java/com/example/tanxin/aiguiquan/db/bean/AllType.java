package com.example.tanxin.aiguiquan.db.bean;

/**
 * One cached channel list: id 1 the server's list, 2 my channels, 3 the recommend list.
 */
public class AllType {
    private int id;
    private String typejson;

    public AllType(int id, String typejson) {
        this.id = id;
        this.typejson = typejson;
    }

    public int getId() {
        return id;
    }

    public String getTypejson() {
        return typejson;
    }
}
