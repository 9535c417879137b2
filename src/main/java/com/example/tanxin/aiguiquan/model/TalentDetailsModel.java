package com.example.tanxin.aiguiquan.model;

/**
 * A resume by id, or (from the download call) just its contacts.
 */
public class TalentDetailsModel extends CodeModel {
    private TalentListModel.DataBean.ResumeListBean data;

    public TalentListModel.DataBean.ResumeListBean getData() {
        return data;
    }
}
