/*
 * Binds one talent entry to the same item_list row that the notice list uses. The resume supplies
 * title, name, channel, city and day; the wrapper supplies the all-channel flag and the auth info.
 * The views are found once and rebound each time the row is recycled.
 */
package com.example.tanxin.aiguiquan.ui.talent.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tanxin.aiguiquan.R;
import com.example.tanxin.aiguiquan.model.AllTalentModel;
import com.example.tanxin.aiguiquan.model.TalentListModel;
import com.example.tanxin.aiguiquan.util.DateUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * A resume row with its owner's auth mark; the channel name is hidden in the "全部" channel.
 */
public class TalentListViewHolder extends BaseViewHolder<AllTalentModel> {
    private TextView tvTitle, tvName, tvTypeName, tvCityName, tvDate;
    private ImageView imgRenzheng;

    public TalentListViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_list);
        tvTitle = $(R.id.tv_title);
        tvName = $(R.id.tv_name);
        tvTypeName = $(R.id.tv_typeName);
        tvCityName = $(R.id.tv_cityName);
        tvDate = $(R.id.tv_date);
        imgRenzheng = $(R.id.img_renzheng);
    }

    @Override
    public void setData(AllTalentModel data) {
        TalentListModel.DataBean.ResumeListBean resume = data.getResumeListBean();
        tvTitle.setText(resume.getResumeTitle());
        tvName.setText(resume.getName());
        tvTypeName.setText(resume.getOccClass().getTypeName());
        // Set both ways on every bind, since a recycled row keeps whatever visibility it had last.
        tvTypeName.setVisibility(data.isIsall() ? View.GONE : View.VISIBLE);
        tvCityName.setText(resume.getCityName());
        tvDate.setText(DateUtils.stringToyymmdd(resume.getCreateDate()));
        // The mark comes from the owner's auth info, not from the resume. Only the exact string
        // "1" shows ic_attest_firm.
        imgRenzheng.setImageResource("1".equals(data.getAuthInfoBean().getAuthentication()) ? R.mipmap.ic_attest_firm : R.mipmap.ic_attest_no);
    }
}
