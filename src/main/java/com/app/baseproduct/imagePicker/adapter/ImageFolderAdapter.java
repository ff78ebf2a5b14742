/*
 * Feeds a list of image folders into list rows, each showing the folder's name, its image count
 * and a cover thumbnail loaded through the picker's shared image loader. One position carries a
 * visible check mark. setSelectedPosition moves that mark and redraws the list, and
 * getSelectedPosition reads it back. The folder list is held by reference, and setFolders either
 * swaps it or empties it before redrawing.
 */
package com.app.baseproduct.imagePicker.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseproduct.R;
import com.app.baseproduct.imagePicker.ImagePicker;
import com.app.baseproduct.imagePicker.Utils;
import com.app.baseproduct.imagePicker.bean.ImageFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹数据适配器
 */
public class ImageFolderAdapter extends BaseAdapter {
    private ImagePicker imagePicker;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Width of one picker grid cell, used as both the width and the height requested for each
     * cover thumbnail.
     */
    private int imageSize;//选择图片控件的宽度

    private List<ImageFolder> folders;
    /**
     * Starts at 0, so the first folder is marked until another one is chosen.
     */
    private int selectedPosition = 0;//选中的位置

    public ImageFolderAdapter(Activity activity, List<ImageFolder> folders) {
        this.activity = activity;
        // A null or empty argument is replaced by a fresh empty list, so getCount never sees null.
        if (folders != null && folders.size() > 0) this.folders = folders;
        else this.folders = new ArrayList<>();

        imagePicker = ImagePicker.getInstance();
        imageSize = Utils.getImageItemWidth(this.activity);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setFolders(List<ImageFolder> folders) {
        // A null or empty argument clears the list already held instead of replacing it, so if
        // that list came from a caller, the caller's list is emptied too.
        if (folders != null && folders.size() > 0) this.folders = folders;
        else this.folders.clear();
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public ImageFolder getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ip_adapter_folder_list_item, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            // Reused rows carry the holder that the ViewHolder constructor stored as their tag.
            holder = (ViewHolder) convertView.getTag();
        }

        ImageFolder folder = getItem(position);
        holder.name.setText(folder.name);
        holder.count.setText(activity.getString(R.string.ip_folder_image_count, folder.images.size()));
        // Needs folder.cover to be set; the same cell width is passed for both dimensions.
        imagePicker.getImageLoader().displayImage(activity, folder.cover.path, holder.cover, imageSize, imageSize, 1);

        if (selectedPosition == position) {
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.check.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView cover;
        TextView name;
        TextView count;
        ImageView check;

        public ViewHolder(View view) {
            cover = (ImageView) view.findViewById(R.id.iv_cover);
            name = (TextView) view.findViewById(R.id.tv_folder_name);
            count = (TextView) view.findViewById(R.id.tv_image_count);
            check = (ImageView) view.findViewById(R.id.iv_folder_check);
            view.setTag(this);
        }
    }

    /**
     * 测算ListView Item 高度
     */
    public int getItemHeight() {
        // Inflates a throwaway row with no parent and measures it with a spec value of 0
        // (unspecified) for both sides, so the result is the row's natural height.
        View item = inflater.inflate(R.layout.ip_adapter_folder_list_item, null);
        item.measure(0, 0);
        return item.getMeasuredHeight();
    }

    public void setSelectedPosition(int position) {
        // Skips the redraw when the mark would not move.
        if (selectedPosition == position) return;
        selectedPosition = position;
        notifyDataSetChanged();
    }


}
