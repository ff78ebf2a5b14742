/*
 * A ListView/GridView-style adapter for a photo grid with two modes. In mode 1 (edit) it shows the
 * chosen images with delete buttons, plus a trailing placeholder tile as long as fewer than nine
 * images exist. Mode 0 shows the images only. Cells are square, sized from the screen width by a
 * dp margin that depends on mode, and Glide loads each path. Pressing a delete button removes the
 * item straight from the shared list and refreshes the grid.
 */
package com.app.uwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.baseproduct.imagePicker.bean.ImageItem;
import com.app.baseproduct.utils.Util;
import com.app.uwo.R;
import com.app.uwo.widget.CircleImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class WriteWorldPhotoAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	private List<ImageItem> items = new ArrayList<ImageItem>();
	private int itemWidth;
    private int mode =0;//0正常 1 编辑

	private OnDelClickListener delListener;

	public WriteWorldPhotoAdapter(Context context, List<ImageItem> items,int mode) {
		this.context = context;
		// The caller's list is kept by reference, so deletions made here change the caller's list
		// too.
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.mode = mode;
	}

	@Override
	public int getCount() {
		if(mode==1){
			// The extra slot is the placeholder tile. With 3 items the count is 4, and with 9
			// items it would be 10, so the cap returns 9 and the placeholder disappears once the
			// grid is full.
			int count = items == null ? 1 : items.size() + 1;
			if (count > 9) {
				return items.size();
			}
			return count;
		}else{
			return items.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodel holder;
		// A new row inflates the layout once and caches its views in a ViewHodel on the tag, and
		// recycled rows reuse it. The corner radius is set only at creation.
		if (convertView == null) {
			holder = new ViewHodel();
			convertView = inflater.inflate(R.layout.item_albummore, parent, false);
			holder.photo = (CircleImageView) convertView.findViewById(R.id.img_item_photo);

			holder.photo.setCornerRadius(8, 8);

			holder.defaultPhoto = (CircleImageView) convertView.findViewById(R.id.img_item_photo_defult);
			holder.defaultPhoto.setCornerRadius(8, 8);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHodel) convertView.getTag();
		}

		//计算宽高
		if(mode==0){
			// Mode 0 reserves 132 dp and mode 1 reserves 100 dp. On a 1080 px screen at density 3
			// that is (1080 - 396) / 3 = 228 px or (1080 - 300) / 3 = 260 px.
			itemWidth = (Util.getScreenWidth(context) - dipToPx(context, 132)) / 3;
		}else{
			itemWidth = (Util.getScreenWidth(context) - dipToPx(context, 100)) / 3;
		}

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
		// The same params object, with a 20 px top margin, is shared by both image views so the
		// photo and the placeholder line up exactly.
		layoutParams.setMargins(0, 20, 0, 0);
		holder.photo.setLayoutParams(layoutParams);
		holder.defaultPhoto.setLayoutParams(layoutParams);
		if(mode==1){
			// Positions past the end of the list can only be the placeholder slot that getCount
			// adds in edit mode.
			if (position < items.size()) {
				ImageItem item = items.get(position);
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.photo.setVisibility(View.VISIBLE);
				holder.defaultPhoto.setVisibility(View.GONE);
				Glide.with(context)
						.load(item.getPath())
						.placeholder(R.drawable.img_dft)
						.into(holder.photo);
			} else {
				// INVISIBLE rather than GONE keeps the delete button's space, so the placeholder
				// tile keeps the same footprint as a photo cell.
				holder.deleteButton.setVisibility(View.INVISIBLE);
				holder.photo.setVisibility(View.GONE);
				holder.defaultPhoto.setVisibility(View.VISIBLE);
			}
		}else{
			holder.deleteButton.setVisibility(View.GONE);
			ImageItem item = items.get(position);
			holder.photo.setVisibility(View.VISIBLE);
			holder.defaultPhoto.setVisibility(View.GONE);
			Glide.with(context)
					.load(item.getPath())
					.placeholder(R.drawable.img_dft)
					.into(holder.photo);
		}

		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes the item at the position captured at bind time. notifyDataSetChanged
				// then rebinds every row, so each listener gets its new position.
				items.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}


	public OnDelClickListener getDelListener() {
		return delListener;
	}

	public void setDelListener(OnDelClickListener delListener) {
		this.delListener = delListener;
	}

	public static int dipToPx(Context context, float dipValue) {
		// Rounds half up, for example 132 dp at density 3 becomes 396 px.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	public interface OnDelClickListener {
		void onDelete(int position);
	}

	public class ViewHodel {
		private CircleImageView photo;
		private CircleImageView defaultPhoto;

		private ImageView deleteButton;

	}
}
