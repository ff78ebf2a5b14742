/*
 * Fills a list or grid with square image thumbnails from a list of ImageItem, reusing row views
 * through a holder kept in the view's tag. Each cell's side is the screen width minus 103 dp,
 * divided by three, and it loads the item's path with a cached placeholder. Tapping a cell opens
 * ImagePreviewActivity with the whole list and that cell's index.
 */
package com.app.uwo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.baseproduct.imagePicker.bean.ImageItem;
import com.app.baseproduct.imagePicker.ui.ImagePreviewActivity;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.Util;
import com.app.uwo.R;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.widget.CircleImageView;

import java.util.ArrayList;

public class WorldDetailsPhotoAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    private ArrayList<ImageItem> images = new ArrayList<>();

    private ImagePresenter imagePresenter;

    public WorldDetailsPhotoAdapter(Context context, ArrayList<ImageItem> list) {
        this.context = context;
        // Stores the caller's list reference, replacing the field's initial empty list.
        this.images = list;
        inflater = LayoutInflater.from(context);
        imagePresenter = new ImagePresenter(0);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodel holder;
        if (convertView == null) {
            holder = new ViewHodel();
            convertView = inflater.inflate(R.layout.item_albummore, parent, false);
            holder.photoView = (CircleImageView) convertView.findViewById(R.id.img_item_photo);
            holder.photoView.setCornerRadius(8,8);
            holder.deleteIcon= (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHodel) convertView.getTag();
        }
        // Side of each square cell in pixels, e.g. a 1080 px screen at density 3 gives 103 dp =
        // 309 px and (1080 - 309) / 3 = 257 px; the layout params are rebuilt on every call.
        int size = (Util.getScreenWidth(context) - dpToPx(context, 103)) / 3;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                size, size);
        holder.photoView.setLayoutParams(params);
        ImageItem  item  =images.get(position);
        if (!BaseUtils.isEmptyString(item.getPath())) {
            imagePresenter.displayImageCachedWithPlaceholder(item.getPath(), holder.photoView, R.drawable.img_dft);
        }
        // The click listener is replaced on every getView so that it carries the current position.
        convertView.setOnClickListener(v -> {

            Intent intent = new Intent(context, ImagePreviewActivity.class);
            intent.putExtra("extra_image_items", images);
            intent.putExtra("selected_image_position", position);
            context.startActivity(intent);

        });
        return convertView;
    }
    /**
     * Converts dp to pixels, adding 0.5 before the int cast so positive values round to the
     * nearest pixel, e.g. 103 dp at density 2.75 is 283.25 + 0.5, which becomes 283.
     */
    public static int dpToPx(Context context, float f) {
        return (int) (f * context.getResources().getDisplayMetrics().density + 0.5f);
    }
    public class ViewHodel {
        private CircleImageView photoView;
        private ImageView deleteIcon;
    }
}
