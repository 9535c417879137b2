/*
 * Receives the start of a row's drag and each move from one adapter position to another.
 */
package com.example.tanxin.aiguiquan.ui.notice.interfaces;

import com.chad.library.adapter.base.BaseViewHolder;

public interface OnChannelDragListener {
    void onStarDrag(BaseViewHolder baseViewHolder);

    void onItemMove(int starPos, int endPos);
}
