/*
 * Shows a comma-separated label string as a row of tags, one view per label, styled by a mode
 * fixed at construction. setLabels splits the string and refreshes the list. onBindViewHolder
 * applies the mode's background and text colour, then shows the left spacer only on the first tag
 * and the right spacer only on the last.
 */
package com.app.uwo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MineLabelAdapter extends RecyclerView.Adapter<MineLabelAdapter.LiveRankHolder> {
    List<String> labels;
    Context context;
    /**
     * Only 0 and 1 select a style; any other value leaves the tag's visibility, text and colours
     * as the layout or a recycled holder left them.
     */
    private int mode;

    public MineLabelAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        labels = new ArrayList<>();
    }

    /**
     * Spaces are stripped before splitting, so "a, b ,c" becomes three labels "a", "b" and "c". A
     * string that BaseUtils.isEmptyString reports as empty keeps the previous labels and triggers
     * no refresh. Arrays.asList gives a fixed-size list backed by the split array.
     */
    public void setLabels(String mLabels) {
        if (!BaseUtils.isEmptyString(mLabels)) {
            labels = Arrays.asList(mLabels.replace(" ", "").split(","));
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    @Override
    public MineLabelAdapter.LiveRankHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_mine_label, viewGroup, false);
        return new MineLabelAdapter.LiveRankHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveRankHolder holder, int i) {

        if (mode == 0) {
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText(labels.get(i));
            holder.label.setBackgroundResource(R.drawable.shape_world_constellation_bg);
            holder.label.setTextColor(Color.parseColor("#FFFE9500"));
        } else if (mode == 1) {
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText(labels.get(i));
            holder.label.setBackgroundResource(R.drawable.shape_details_lable_bg);
            holder.label.setTextColor(Color.parseColor("#EE6363"));
        }

        if (i == 0) {
            holder.leftView.setVisibility(View.VISIBLE);
        } else {
            holder.leftView.setVisibility(View.GONE);
        }

        // With one label, index 0 is both first and last, so both spacers show.
        if (i == labels.size() - 1) {
            holder.rightView.setVisibility(View.VISIBLE);
        } else {
            holder.rightView.setVisibility(View.GONE);
        }

    }

    public class LiveRankHolder extends RecyclerView.ViewHolder {
        TextView label;
        View leftView;
        View rightView;

        public LiveRankHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.item_tv);
            leftView = itemView.findViewById(R.id.view_left);
            rightView = itemView.findViewById(R.id.view_right);
        }
    }

}
