package com.example.tanxin.aiguiquan.ui.notice.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.tanxin.aiguiquan.model.AllClassifyModel;

/**
 * One row of the channel editor; the item type says its section (see MyMoreAdapter).
 */
public class Type implements MultiItemEntity {
    private int itemType;
    private AllClassifyModel.DataBean data;

    public Type(int itemType, AllClassifyModel.DataBean data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public AllClassifyModel.DataBean getData() {
        return data;
    }
}
