/*
 * Builds each grid cell in code as a FrameLayout holding a thumbnail ImageView and a duration
 * TextView. Both are kept in a Holder set as the cell's tag, so bindView can reuse a cell without
 * looking its children up. bindView reads the path and duration columns of the current cursor row
 * and loads the first frame from the file with Glide. It also sets a click that reports that row
 * to the listener given to setOnSelectVideoListener.
 */
package com.app.uwo.view.videoselect;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.uwo.util.TimeUtil;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Grid cells of the device's videos: a square first frame with the length in the corner. A tap
 * hands the video's path and its length in milliseconds (as text) to the listener.
 */
public class VideoSelectAdapter extends CursorAdapter {

    public interface OnSelectVideoListener {
        void onClik(String path, String time);
    }

    private OnSelectVideoListener listener;

    public VideoSelectAdapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }

    public void setOnSelectVideoListener(OnSelectVideoListener listener) {
        this.listener = listener;
    }

    private static class Holder {
        ImageView thumb;
        TextView duration;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Cells are a quarter of the grid's width tall, so a grid 1080 px wide gives 270 px cells;
        // before the parent has been laid out its width is 0, and the height falls back to wrap
        // content.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        Holder holder = new Holder();
        holder.thumb = new ImageView(context);
        holder.thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.thumb.setBackgroundColor(Color.DKGRAY);
        cell.addView(holder.thumb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        holder.duration = new TextView(context);
        holder.duration.setTextColor(Color.WHITE);
        holder.duration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        holder.duration.setPadding(pad, pad, pad, pad);
        cell.addView(holder.duration, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        cell.setTag(holder);
        return cell;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Holder holder = (Holder) view.getTag();
        // Both columns must be in the cursor's projection, or getColumnIndexOrThrow throws;
        // VideoCursorLoader's projection has both.
        final String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
        final long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
        // MediaStore gives milliseconds, and only whole seconds go to the label, so 65432 ms is
        // formatted by TimeUtil as 65 seconds.
        holder.duration.setText(TimeUtil.formatDuration(duration / 1000));
        if (path != null) {
            Glide.with(context).load(Uri.fromFile(new File(path))).centerCrop().into(holder.thumb);
        }
        // The listener is read at click time, so one set after binding still gets the tap; the
        // time passed is the raw millisecond count, e.g. "65432".
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClik(path, String.valueOf(duration));
                }
            }
        });
    }
}
