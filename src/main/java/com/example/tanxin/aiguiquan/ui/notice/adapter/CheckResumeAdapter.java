/*
 * Shows each resume as a radio button labelled with its title, with at most one checked. checked
 * keeps the chosen position, -1 at first so none is checked. A click stores the row's current
 * position, rebinds every row so only that one stays checked, and passes that resume's id as a
 * string to the listener from setResumeId.
 */
package com.example.tanxin.aiguiquan.ui.notice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.example.tanxin.aiguiquan.R;
import com.example.tanxin.aiguiquan.model.TalentListModel;

import java.util.List;

/**
 * My resumes, one of which can be picked; the pick's resume id goes to the getResumeId listener.
 */
public class CheckResumeAdapter extends RecyclerView.Adapter<CheckResumeAdapter.ViewHolder> {
    private List<TalentListModel.DataBean.ResumeListBean> list;
    private Context context;
    /**
     * -1 matches no position, so every row binds unchecked until the first click.
     */
    private int checked = -1;
    /**
     * Must be set before any click, since onClick calls it without a null check.
     */
    private getResumeId resumeId;

    public interface getResumeId {
        void onclick(String resumeId);
    }

    public CheckResumeAdapter(List<TalentListModel.DataBean.ResumeListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setResumeId(getResumeId resumeId) {
        this.resumeId = resumeId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_check_resume, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.rbResume.setText(list.get(position).getResumeTitle());
        // Set on every bind because recycled buttons keep their last checked state.
        holder.rbResume.setChecked(position == checked);
        holder.rbResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's position now, not the position captured when
                // it was bound.
                checked = holder.getAdapterPosition();
                // Rebinding all rows clears the old checked button, since each bind compares
                // against checked.
                notifyDataSetChanged();
                // Example: clicking the row whose resume id is 57 passes "57".
                resumeId.onclick(list.get(checked).getResumeId() + "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton rbResume;

        ViewHolder(View itemView) {
            super(itemView);
            // The item layout's root must be the RadioButton itself, or this cast fails.
            rbResume = (RadioButton) itemView;
        }
    }
}
