/*
 * Binds one notice to the shared item_list row: title, company, channel name, city, creation day
 * and an auth mark. The views are looked up once in the constructor. They are then reused for each
 * setData call as rows are recycled.
 */
package com.example.tanxin.aiguiquan.ui.notice.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tanxin.aiguiquan.R;
import com.example.tanxin.aiguiquan.model.HomeListModel;
import com.example.tanxin.aiguiquan.util.DateUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * A notice row; the channel name is hidden in the "全部" channel.
 */
public class HomeListViewHolder extends BaseViewHolder<HomeListModel.DataBean.NotificationInfoBean> {
    private TextView tvTitle, tvName, tvTypeName, tvCityName, tvDate;
    private ImageView imgRenzheng;

    public HomeListViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_list);
        tvTitle = $(R.id.tv_title);
        tvName = $(R.id.tv_name);
        tvTypeName = $(R.id.tv_typeName);
        tvCityName = $(R.id.tv_cityName);
        tvDate = $(R.id.tv_date);
        imgRenzheng = $(R.id.img_renzheng);
    }

    @Override
    public void setData(HomeListModel.DataBean.NotificationInfoBean data) {
        tvTitle.setText(data.getNotificationTitle());
        tvName.setText(data.getCompanyName());
        tvTypeName.setText(data.getOccClass().getTypeName());
        // Visibility is set both ways on every bind, because a recycled row would otherwise keep
        // GONE from an earlier notice.
        tvTypeName.setVisibility(data.isAll() ? View.GONE : View.VISIBLE);
        tvCityName.setText(data.getCityName());
        // Only the yyyy-MM-dd part of the creation time is shown. Text that cannot be parsed is
        // shown unchanged.
        tvDate.setText(DateUtils.stringToyymmdd(data.getCreateDate()));
        // Only the exact string "1" shows ic_attest_firm. Null or any other value shows
        // ic_attest_no.
        imgRenzheng.setImageResource("1".equals(data.getAuthentication()) ? R.mipmap.ic_attest_firm : R.mipmap.ic_attest_no);
    }
}
