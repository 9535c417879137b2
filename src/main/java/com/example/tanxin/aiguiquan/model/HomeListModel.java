package com.example.tanxin.aiguiquan.model;

import java.util.List;

public class HomeListModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PageBean page;
        private List<NotificationInfoBean> notificationInfo;

        public PageBean getPage() { return page; }
        public List<NotificationInfoBean> getNotificationInfo() { return notificationInfo; }

        /**
         * num is the page asked for, pagenow the page the server answered with.
         */
        public static class PageBean {
            private String num;
            private int pagenow;
            private int sum;
            private int pagestart;
            private int pagesize;

            public String getNum() { return num; }
            public int getPagenow() { return pagenow; }
            public int getSum() { return sum; }
            public int getPagestart() { return pagestart; }
            public int getPagesize() { return pagesize; }
        }

        /**
         * A notice row; all is true when it is listed in the "全部" channel.
         */
        public static class NotificationInfoBean extends NoticeDetailsModel.DataBean {
            private boolean all;

            public boolean isAll() { return all; }
            public void setAll(boolean all) { this.all = all; }
        }
    }
}
