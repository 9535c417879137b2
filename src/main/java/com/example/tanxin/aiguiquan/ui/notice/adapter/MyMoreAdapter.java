/*
 * Drives a channel-editing list with two sections, the user's own channels and the remaining ones,
 * each headed by a title row. The item type of each Type entry decides both its layout and its
 * section. Tapping the edit text in the first header switches edit mode, and leaving it hands two
 * AllClassifyModel lists, built by type, to the OnItemClickListener. Moving an entry between
 * sections changes its item type, then asks the OnChannelDragListener to move it to the boundary
 * found by getMyLastPosition or getOtherFirstPosition. Taps, long presses and held moves report
 * drag starts to that same listener.
 */
package com.example.tanxin.aiguiquan.ui.notice.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.tanxin.aiguiquan.R;
import com.example.tanxin.aiguiquan.model.AllClassifyModel;
import com.example.tanxin.aiguiquan.ui.notice.interfaces.OnChannelDragListener;
import com.example.tanxin.aiguiquan.ui.notice.model.Type;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道的Adapter
 */
public class MyMoreAdapter extends BaseMultiItemQuickAdapter<Type> {
    /**
     * This flag is static, so every instance of this adapter shares it. The constructor resets it
     * to false each time an instance is created.
     */
    private static boolean isEdit;
    /**
     * Set when the first header row is bound. Item clicks use it to switch that header's texts
     * when they enter edit mode, so the header must be bound before those clicks.
     */
    private BaseViewHolder mEditViewHolder;
    private RecyclerView recycle;
    private List<Type> data;
    private long startTime;
    /**
     * Milliseconds a finger must stay down in edit mode before a move starts a drag.
     */
    private static final long SPACE_TIME = 100;
    /**
     * Name of the channel that is drawn highlighted among the my-channel rows.
     */
    private String currentName;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position, View v);

        void sumbit(AllClassifyModel mymodel,AllClassifyModel remodel);
    }

    public MyMoreAdapter(List<Type> data, String currentName) {
        super(data);
        this.data = data;
        this.currentName = currentName;
        isEdit = false;
        // 1: 我的频道标题, 3: 我的频道条目, 2: 其他频道标题, 4: 其他频道条目
        addItemType(1, R.layout.item_channel_title);
        addItemType(3, R.layout.item_channel);
        addItemType(2, R.layout.item_channel_title);
        addItemType(4, R.layout.item_channel);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keeps the RecyclerView parent so the click handlers and startEditMode can look up child
        // views by position.
        recycle = (RecyclerView) parent;
        return super.onCreateViewHolder(parent, viewType);

    }

    private OnChannelDragListener onChannelDragListener;

    public void setOnChannelDragListener(OnChannelDragListener onChannelDragListener) {
        this.onChannelDragListener = onChannelDragListener;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final Type type) {
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                mEditViewHolder = baseViewHolder;
                baseViewHolder.setText(R.id.tvTitle, type.getData().getTypeName())
                        .setOnClickListener(R.id.tvEdit, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Acts as a toggle. Entering edit mode shows the drag hint.
                                // Leaving it clears the hint, hides the delete icons and submits
                                // the current split of channels.
                                if (!isEdit) {
                                    startEditMode(true);
                                    baseViewHolder.setText(R.id.tvEdit, "完成");
                                    baseViewHolder.setText(R.id.tv_content, "拖拽可以排序");
                                } else {
                                    startEditMode(false);
                                    baseViewHolder.setText(R.id.tvEdit, "编辑");
                                    baseViewHolder.setText(R.id.tv_content, "");
                                    //提交频道数据
                                    sumbit();
                                }
                            }
                        });
                break;
            case 2:
                baseViewHolder.setText(R.id.tvTitle, type.getData().getTypeName())
                        .setVisible(R.id.tvEdit, false);
                break;
            case 4:
                // Rows in the other section never show a delete icon.
                baseViewHolder.setVisible(R.id.ivDelete, false);
                baseViewHolder.setText(R.id.tvChannel, type.getData().getTypeName())
                        .setOnClickListener(R.id.tvChannel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //判断是否是编辑模式
                                if (!isEdit) {
                                    startEditMode(true);
                                    mEditViewHolder.setText(R.id.tvEdit, "完成");
                                    mEditViewHolder.setText(R.id.tv_content, "拖拽可以排序");
                                }

                                //归属区域的Item拖拽开始
                                if (onChannelDragListener != null) {
                                    onChannelDragListener.onStarDrag(baseViewHolder);
                                }
                                // Example: in [title1, A, B, title2, C], tapping C at position 4
                                // gives myLastPosition 2. C becomes type 3 and is moved to 3, just
                                // after B and before title2.
                                int myLastPosition = getMyLastPosition();
                                int position = getViewHolderPosition(baseViewHolder);
                                View target = recycle.getLayoutManager().findViewByPosition(myLastPosition);
                                // Both branches change the type to 3 and request the same move.
                                // The else branch differs only in turning a missing position (-1)
                                // into 0.
                                if (recycle.indexOfChild(target) >= 0 && myLastPosition != -1) {
                                    type.setItemType(3);
                                    if (onChannelDragListener != null) {
                                        onChannelDragListener.onItemMove(position, myLastPosition + 1);
                                    }
                                } else {
                                    type.setItemType(3);
                                    // With no entries of type 3 the move target becomes position
                                    // 1.
                                    if (myLastPosition == -1) {
                                        myLastPosition = 0;
                                    }
                                    if (onChannelDragListener != null) {
                                        onChannelDragListener.onItemMove(position, myLastPosition + 1);
                                    }
                                }
                            }
                        });

                break;
            case 3:
                //判断条目是不是显示删除图标
                baseViewHolder.setText(R.id.tvChannel, type.getData().getTypeName())
                        .setOnClickListener(R.id.tvChannel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!isEdit) {
                                    //如果不是编辑模式，点击事件会传递到页面上
                                    int position = 0;
                                    // Outside edit mode the tap is reported as the index where the
                                    // type name matches in data, minus one. For example, in
                                    // [title1, 全部, A] tapping A matches at 2 and reports 1. If no
                                    // name matches, the last index minus one is reported.
                                    for (int i = 0; i < data.size(); i++) {
                                        position = i;
                                        if (data.get(i).getData().getTypeName().equals(type.getData().getTypeName())) {
                                            break;
                                        }
                                    }
                                    onItemClickListener.onClick(position - 1, view);
                                    return;
                                }
                                // The 全部 entry can never leave my channels.
                                if (!type.getData().getTypeName().equals("全部")) {
                                    // Example: in [title1, A, B, title2, C], tapping A at 1 in
                                    // edit mode gives otherFirst 4. A becomes type 4 and moves to
                                    // 3, giving [title1, B, title2, A, C], so A is now the first
                                    // other channel.
                                    int otherFirst = getOtherFirstPosition();
                                    int position = getViewHolderPosition(baseViewHolder);
                                    View target = recycle.getLayoutManager().findViewByPosition(otherFirst);
                                    if (recycle.indexOfChild(target) >= 0 && otherFirst != -1) {
                                        type.setItemType(4);

                                        if (onChannelDragListener != null) {
                                            onChannelDragListener.onItemMove(position, otherFirst - 1);
                                        }
                                    } else {
                                        type.setItemType(4);
                                        // With no type 4 entries the target becomes mData.size() -
                                        // 1, the last position.
                                        if (otherFirst == -1) {
                                            otherFirst = mData.size();
                                        }
                                        if (onChannelDragListener != null) {
                                            onChannelDragListener.onItemMove(position, otherFirst - 1);
                                        }
                                    }


                                }

                            }
                        });
                // The delete icon shows only in edit mode and never for 全部. startEditMode updates
                // rows already on screen, while this line covers rows bound later.
                baseViewHolder.setVisible(R.id.ivDelete, isEdit && !type.getData().getTypeName().equals("全部"))
                        .setOnLongClickListener(R.id.tvChannel, new View.OnLongClickListener() {

                            @Override
                            public boolean onLongClick(View view) {
                                // A long press enters edit mode from either state. It returns true
                                // so no click follows. On 全部 it enters edit mode but starts no
                                // drag.
                                if (!isEdit) {
                                    startEditMode(true);
                                    mEditViewHolder.setText(R.id.tvEdit, "完成");
                                    mEditViewHolder.setText(R.id.tv_content, "拖拽可以排序");

                                }
                                if (!type.getData().getTypeName().equals("全部")) {

                                    if (onChannelDragListener != null) {
                                        onChannelDragListener.onStarDrag(baseViewHolder);
                                    }
                                }

                                return true;
                            }
                        }).setOnTouchListener(R.id.tvChannel, new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // This always returns false, so the row's click and long-click handlers
                        // still run. Outside edit mode the touch is ignored.
                        if (isEdit) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    startTime = System.currentTimeMillis();
                                    break;
                                case MotionEvent.ACTION_UP:
                                case MotionEvent.ACTION_CANCEL:
                                    startTime = 0;
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    // A move more than 100 ms after the down press starts a drag
                                    // for any row except 全部. Earlier moves start nothing.
                                    if (System.currentTimeMillis() - startTime > SPACE_TIME) {
                                        if (!type.getData().getTypeName().equals("全部")) {
                                            if (onChannelDragListener != null) {
                                                onChannelDragListener.onStarDrag(baseViewHolder);
                                            }
                                        }
                                    }
                                    break;
                            }
                        } else {
                            return false;
                        }
                        return false;
                    }
                });

                //除“全部”以外的条目在编辑模式下可显示删除图标
                View ivDelete = baseViewHolder.getView(R.id.ivDelete);
                // The tag stores whether this row may show a delete icon, and startEditMode reads
                // it back without needing the row's name.
                ivDelete.setTag(!type.getData().getTypeName().equals("全部"));

                TextView mytxt = baseViewHolder.getView(R.id.tvChannel);
                if (type.getData().getTypeName().equals(currentName)) {
                    mytxt.setBackgroundResource(R.drawable.btn_fillet);
                    mytxt.setTextColor(Color.WHITE);
                } else {
                    mytxt.setBackgroundResource(R.drawable.bg_channel_shape);
                    mytxt.setTextColor(Color.BLACK);
                }


                break;

        }
    }

    /**
     * Walks data in display order, so each list keeps the on-screen order, and title rows (types 1
     * and 2) are skipped. Each entry is copied into a new DataBean with its occupation id, its
     * name and 0 as the first argument. The second model's first argument is 0 when no other
     * channels remain and 1 otherwise.
     */
    private void sumbit() {
        List<AllClassifyModel.DataBean> myChanner = new ArrayList<AllClassifyModel.DataBean>();
        List<AllClassifyModel.DataBean> reChanner = new ArrayList<AllClassifyModel.DataBean>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getItemType() == 3) {
                myChanner.add(new AllClassifyModel.DataBean(0, data.get(i).getData().getOccupationId(), data.get(i).getData().getTypeName()));

            } else if (data.get(i).getItemType() == 4) {
                reChanner.add(new AllClassifyModel.DataBean(0, data.get(i).getData().getOccupationId(), data.get(i).getData().getTypeName()));

            }
        }
        AllClassifyModel mymodel = new AllClassifyModel(0, myChanner);
        AllClassifyModel remodel = new AllClassifyModel(reChanner.size() == 0 ? 0 : 1, reChanner);
        onItemClickListener.sumbit(mymodel, remodel);

    }

    /**
     * 获取其他频道的第一个位置
     *
     * @return
     */
    private int getOtherFirstPosition() {
        // Returns -1 when no entry has type 4.
        for (int i = 0; i < mData.size(); i++) {
            if (4 == mData.get(i).getItemType()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取我的频道下的最后一个位置
     *
     * @return
     */
    private int getMyLastPosition() {
        // Scans backward so the last type 3 entry is found first, and returns -1 when there is
        // none.
        for (int i = mData.size() - 1; i > -1; i--) {
            if (3 == mData.get(i).getItemType()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only rows currently attached to the RecyclerView are updated here. Rows without a delete
     * icon, such as titles, are skipped, and a missing or false tag keeps the icon hidden.
     */
    private void startEditMode(boolean isflag) {
        isEdit = isflag;
        int childcontent = recycle.getChildCount();
        for (int i = 0; i < childcontent; i++) {
            ImageView ivDelete = recycle.getChildAt(i).findViewById(R.id.ivDelete);
            if (ivDelete != null) {
                boolean d = false;
                if (ivDelete.getTag() != null && (boolean) ivDelete.getTag()) {
                    d = true;
                }
                ivDelete.setVisibility(d && isflag ? View.VISIBLE : View.GONE);
            }
        }
    }

}
