package com.example.tanxin.aiguiquan.model;

/**
 * One talent row: a resume, its owner's auth entry, and whether it is listed in "全部".
 */
public class AllTalentModel {
    private TalentListModel.DataBean.ResumeListBean resumeListBean;
    private TalentListModel.DataBean.AuthInfoBean authInfoBean;
    private boolean isall;

    public AllTalentModel(TalentListModel.DataBean.ResumeListBean resumeListBean, TalentListModel.DataBean.AuthInfoBean authInfoBean, boolean isall) {
        this.resumeListBean = resumeListBean;
        this.authInfoBean = authInfoBean;
        this.isall = isall;
    }

    public TalentListModel.DataBean.ResumeListBean getResumeListBean() { return resumeListBean; }
    public TalentListModel.DataBean.AuthInfoBean getAuthInfoBean() { return authInfoBean; }
    public boolean isIsall() { return isall; }
}
