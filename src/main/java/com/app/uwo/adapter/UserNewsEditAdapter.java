/*
 * Lists UserNewsMsgP.Datas phrases in item_user_news_edit rows, where a checkbox tap chooses one
 * phrase and some rows can be deleted. Selection lives in each item's select flag: a checkbox tap
 * rewrites the flags and rebinds all rows, and binding copies the flag into the checkbox. Deletion
 * and choice are reported through the OnClickListener, which has to be set before any tap.
 */
package com.app.uwo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseproduct.net.model.protocol.UserNewsMsgP;
import com.app.uwo.R;

import java.util.ArrayList;
import java.util.List;

public class UserNewsEditAdapter extends RecyclerView.Adapter<UserNewsEditAdapter.Holder> {
    Context context;
    private List<UserNewsMsgP.Datas> items;
    private OnClickListener listener;

    public UserNewsEditAdapter(Context context) {
        this.context=context;
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public OnClickListener getListener() {
        return listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_user_news_edit, parent, false));
    }

    public void setData(List<UserNewsMsgP.Datas> msgs){
        this.items.clear();
        items.addAll(msgs);
        notifyDataSetChanged();
    }

    public void removeItem(int i){
        items.remove(i);
        this.notifyDataSetChanged();
    }

    public List<UserNewsMsgP.Datas> getData(){
        return this.items;
    }

    @Override
    public void onBindViewHolder(final Holder holder, @SuppressLint("RecyclerView") final int position) {
            final  UserNewsMsgP.Datas data= items.get(position);

            // Type 0 rows show no delete button, so they can only be selected.
            if(data.getType()==0){
                holder.deleteButton.setVisibility(View.GONE);
            }else{
                holder.deleteButton.setVisibility(View.VISIBLE);
            }

                holder.text.setText(data.getWords());


            if (data.isSelect()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

        // The position is captured at bind time, and removeItem's full rebind refreshes it for
        // every row.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDelectClick(position);
            }
        });

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CheckBox toggles itself before this listener runs, so an unchecked box here
                // means the already selected row was tapped. It is checked again so the choice
                // cannot be cleared.
                if (!holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(true);
                } else {
                    // A newly checked box clears every flag and marks only this item, and then the
                    // rebind unchecks the others. Example: with A selected, tapping B sets B
                    // alone, passes B's words to onSelectClick and leaves A unchecked.
                    for(int i=0;i<items.size();i++){
                        items.get(i).setSelect(false);
                    }
                    items.get(position).setSelect(true);
                    listener.onSelectClick(data.getWords());
                    notifyDataSetChanged();
                }
            }
        });

    }

    public class Holder extends RecyclerView.ViewHolder {

        private CheckBox checkBox;
        private TextView text;
        private ImageView deleteButton;

        public Holder(View view) {
            super(view);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);
            text = (TextView) itemView.findViewById(R.id.tv_text);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_delect);

        }
    }


    public interface OnClickListener{

        void onDelectClick(int position);

        void onSelectClick(String text);
    }

}
