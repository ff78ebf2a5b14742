/*
 * Shows ten identical rows of item_my_world; the bind step does nothing. Each holder gives its
 * photo grid a WorldDetailsPhotoAdapter, passing null as the second argument when the holder is
 * created, so recycled rows keep that same grid adapter.
 */
package com.app.uwo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.uwo.R;
import com.app.uwo.widget.NoScrollGridView;

public class MyWorldAdapter extends RecyclerView.Adapter<MyWorldAdapter.Holder> {
    Context context;

    public MyWorldAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyWorldAdapter.Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_world, viewGroup, false);
        return new MyWorldAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(MyWorldAdapter.Holder holder, int i) {

    }

    @Override
    public int getItemCount() {
        // Fixed count; no data list backs these rows.
        return 10;
    }

    public class Holder extends RecyclerView.ViewHolder {
        private NoScrollGridView gridView;

        public Holder(View itemView) {
            super(itemView);
            gridView = (NoScrollGridView) itemView.findViewById(R.id.gridview_pic);
            gridView.setAdapter(new WorldDetailsPhotoAdapter(context, null));
        }
    }

}
