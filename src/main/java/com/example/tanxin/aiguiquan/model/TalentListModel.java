/*
 * One page of resume results. resumeList and authInfo are parallel lists: SearchTalentFragment
 * pairs entry i of one with entry i of the other into an AllTalentModel. The page data reuses
 * HomeListModel's PageBean, whose sum of zero means no results.
 */
package com.example.tanxin.aiguiquan.model;

import java.util.List;

public class TalentListModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Same page shape as the notice list; getSum is checked for zero before the lists are
         * read.
         */
        private HomeListModel.DataBean.PageBean page;
        /**
         * Read in order; index i here belongs with index i in authInfo.
         */
        private List<ResumeListBean> resumeList;
        /**
         * Must hold at least as many entries as resumeList, since the search screen reads
         * authInfo.get(i) for each resume index.
         */
        private List<AuthInfoBean> authInfo;

        public HomeListModel.DataBean.PageBean getPage() { return page; }
        public List<ResumeListBean> getResumeList() { return resumeList; }
        public List<AuthInfoBean> getAuthInfo() { return authInfo; }

        /**
         * One resume, also the shape used by MyResumeModel, TalentDetailsModel and
         * CheckResumeAdapter.
         */
        public static class ResumeListBean {
            private int resumeId;
            private String name;
            private String sex;
            private String birthday;
            private String provinceName;
            private String cityName;
            private String resumeTitle;
            private NoticeDetailsModel.OccClassBean occClass;
            private int fullTime;
            private String workExperience;
            private String educExperience;
            private String introduction;
            private String createDate;
            private int browseNum;
            private int downloadNum;
            private String mobile;
            private String wechat;
            private String qq;
            private String email;

            /**
             * SearchTalentFragment sends this as a string "id" extra to open the details screen.
             */
            public int getResumeId() { return resumeId; }
            public String getName() { return name; }
            public String getSex() { return sex; }
            public String getBirthday() { return birthday; }
            public String getProvinceName() { return provinceName; }
            public String getCityName() { return cityName; }
            /**
             * The text CheckResumeAdapter puts on each radio button.
             */
            public String getResumeTitle() { return resumeTitle; }
            public NoticeDetailsModel.OccClassBean getOccClass() { return occClass; }
            public int getFullTime() { return fullTime; }
            public String getWorkExperience() { return workExperience; }
            public String getEducExperience() { return educExperience; }
            public String getIntroduction() { return introduction; }
            public String getCreateDate() { return createDate; }
            public int getBrowseNum() { return browseNum; }
            public int getDownloadNum() { return downloadNum; }
            /**
             * Contact fields; per TalentDetailsModel, the download call fills only these.
             */
            public String getMobile() { return mobile; }
            public String getWechat() { return wechat; }
            public String getQq() { return qq; }
            public String getEmail() { return email; }
        }

        /**
         * The auth entry for the resume at the same index; holds only the server's authentication
         * string.
         */
        public static class AuthInfoBean {
            private String authentication;

            public String getAuthentication() { return authentication; }
        }
    }
}
