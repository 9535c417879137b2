/*
 * Holds a channel list parsed from the server or built in code. Each entry carries the
 * occupationId that pages request by and the name shown as its tab title.
 */
package com.example.tanxin.aiguiquan.model;

import java.util.List;

/**
 * Occupation categories (channels). error is 0 for the server's list; a stored recommend list
 * uses 1 when it is not empty.
 */
public class AllClassifyModel {
    private int error;
    private List<DataBean> data;

    public AllClassifyModel(int error, List<DataBean> data) {
        this.error = error;
        this.data = data;
    }

    public int getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int occupationId;
        private String typeName;

        public DataBean(int id, int occupationId, String typeName) {
            this.id = id;
            this.occupationId = occupationId;
            this.typeName = typeName;
        }

        /**
         * For entries made in code: the row id is set to 0, and only occupationId and typeName
         * matter.
         */
        public DataBean(int occupationId, String typeName) {
            this(0, occupationId, typeName);
        }

        public int getOccupationId() {
            return occupationId;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
