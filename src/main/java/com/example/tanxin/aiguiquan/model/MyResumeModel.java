/*
 * The user's resumes: the CodeModel status fields plus a list that reuses the talent list's resume
 * shape.
 */
package com.example.tanxin.aiguiquan.model;

import java.util.List;

public class MyResumeModel extends CodeModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TalentListModel.DataBean.ResumeListBean> personalResumeInfo;

        public List<TalentListModel.DataBean.ResumeListBean> getPersonalResumeInfo() { return personalResumeInfo; }
    }
}
