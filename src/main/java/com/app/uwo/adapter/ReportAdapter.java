/*
 * Lists report reasons as rows with a radio button and keeps at most one selected, through each
 * row's own click handler. Tags are appended through addTags. Each tap first goes to
 * OnReportItemListener with the tag's id and position. After that the select flags on the
 * ReportTagB items are moved and the list is redrawn.
 */
package com.app.uwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.baseproduct.net.model.protocol.bean.ReportTagB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.R;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends BaseAdapter{
    Context context;
    LayoutInflater inflater;
    private List<ReportTagB> tags;
    /**
     * Index of the row this adapter last selected, or -1 before any tap; it indexes the combined
     * list built up by addTags.
     */
    private int selectedPosition = -1;// 选中的位置
    public OnReportItemListener listener;

    public ReportAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        tags=new ArrayList<>();

    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodel hodel;
        View view;
        if (convertView == null) {
            hodel = new ViewHodel();
            view = inflater.inflate(R.layout.item_report, parent, false);
            hodel.tagName = (TextView) view.findViewById(R.id.tv_tag_name);
            hodel.radioButton = (RadioButton) view.findViewById(R.id.rbt_report);
            view.setTag(hodel);
        } else {
            hodel = (ViewHodel) convertView.getTag();
            view = convertView;
        }
        final ReportTagB tag = tags.get(position);
        if (!BaseUtils.isEmptyString(tag.getRes())) {
            hodel.tagName.setText(tag.getRes());
        } else {
            hodel.tagName.setText("");
        }
        // The radio state is reset from the tag on every bind because convertView rows are reused.
        if (tag.isSelect()){
            hodel.radioButton.setChecked(true);
        }else {
            hodel.radioButton.setChecked(false);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears of the tap before the flags change and must be set before any
                // row is tapped.
                listener.clik(tag.getId(),position);
                // Example: with row 2 selected, tapping row 5 clears row 2 and sets row 5; tapping
                // row 2 again clears and then sets the same row, so it stays selected.
                if(selectedPosition == -1) {
                    tags.get(position).setSelect(true);
                    selectedPosition = position;
                } else {
                    tags.get(selectedPosition).setSelect(false);
                    tags.get(position).setSelect(true);
                    selectedPosition = position;
                }
                ReportAdapter.this.notifyDataSetChanged();

            }
        });
        return view;
    }
    public class ViewHodel {
        private TextView tagName;
        private RadioButton radioButton;
    }

    public OnReportItemListener getListener() {
        return listener;
    }

    public void setListener(OnReportItemListener listener) {
        this.listener = listener;
    }

    public interface  OnReportItemListener{
        void clik(String id,int positon);
    }

    /**
     * Tags are only ever appended, never replaced.
     */
    public void addTags(List<ReportTagB> tags) {
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }
}
