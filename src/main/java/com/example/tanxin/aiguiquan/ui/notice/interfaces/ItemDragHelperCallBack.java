/*
 * Configures ItemTouchHelper so that only rows of view type 3 can be dragged, in any of four
 * directions, and no row can be swiped. Each accepted move between two rows of the same type is
 * passed to the OnChannelDragListener, which reorders the data. A long press never starts a drag,
 * so a drag begins only when something calls startDrag on the helper.
 */
package com.example.tanxin.aiguiquan.ui.notice.interfaces;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Lets "my" channels (item type 3) be dragged among themselves; drags start from the adapter.
 */
public class ItemDragHelperCallBack extends ItemTouchHelper.Callback {
    private OnChannelDragListener onChannelDragListener;

    public ItemDragHelperCallBack(OnChannelDragListener onChannelDragListener) {
        this.onChannelDragListener = onChannelDragListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Any other view type gets zero flags, so the helper never picks that row up.
        int dragFlags = viewHolder.getItemViewType() == 3 ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Refusing a move onto a row of another type keeps a dragged row inside its own section.
        // Returning false also leaves the listener uncalled.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        onChannelDragListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
