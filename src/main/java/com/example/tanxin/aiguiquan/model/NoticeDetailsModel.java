/*
 * Response for one notice's details. DataBean holds every field of a notice, and HomeListModel's
 * list rows extend it, so list and detail screens read the same getters. OccClassBean, the
 * category holding only its name, is also used by the resumes in TalentListModel. No setters
 * exist, so values come only from the parsed response.
 */
package com.example.tanxin.aiguiquan.model;

public class NoticeDetailsModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * One notice; getNotificationId is the value other screens pass as the "id" extra to open its
     * details.
     */
    public static class DataBean {
        private int notificationId;
        private String notificationTitle;
        /**
         * The category as a nested object whose only field is its type name.
         */
        private OccClassBean occClass;
        private String createDate;
        private String sex;
        private int fullTime;
        private int recruitNum;
        private String salaryType;
        private String provinceName;
        private String cityName;
        private String companyName;
        /**
         * Kept as the string the server sends; list rows show it through the notice fields they
         * inherit.
         */
        private String authentication;
        private String contacts;
        private String mobile;
        private String wechat;
        private String qq;
        private String email;
        private String address;
        private String jobDetail;
        private String companyIntroduction;
        /**
         * Counters as sent by the server; nothing here changes them.
         */
        private int browseNum;
        private int sendNum;

        public int getNotificationId() { return notificationId; }
        public String getNotificationTitle() { return notificationTitle; }
        public OccClassBean getOccClass() { return occClass; }
        public String getCreateDate() { return createDate; }
        public String getSex() { return sex; }
        public int getFullTime() { return fullTime; }
        public int getRecruitNum() { return recruitNum; }
        public String getSalaryType() { return salaryType; }
        public String getProvinceName() { return provinceName; }
        public String getCityName() { return cityName; }
        public String getCompanyName() { return companyName; }
        public String getAuthentication() { return authentication; }
        public String getContacts() { return contacts; }
        public String getMobile() { return mobile; }
        public String getWechat() { return wechat; }
        public String getQq() { return qq; }
        public String getEmail() { return email; }
        public String getAddress() { return address; }
        public String getJobDetail() { return jobDetail; }
        public String getCompanyIntroduction() { return companyIntroduction; }
        public int getBrowseNum() { return browseNum; }
        public int getSendNum() { return sendNum; }
    }

    /**
     * Shared with ResumeListBean, so a change here affects notices and resumes alike.
     */
    public static class OccClassBean {
        private String typeName;

        public String getTypeName() { return typeName; }
    }
}
