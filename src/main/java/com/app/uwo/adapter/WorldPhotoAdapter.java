/*
 * A RecyclerView adapter that shows a list of image items as square, rounded-corner thumbnails in
 * rows of three. Each item's side length comes from the screen width minus a dp margin chosen by
 * mode, then divided by three. Images load through a shared ImagePresenter, and a tap on a cell
 * reports its position to the registered OnIteMClickListener.
 */
package com.app.uwo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.baseproduct.imagePicker.bean.ImageItem;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.Util;
import com.app.uwo.R;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.widget.CircleImageView;

import java.util.ArrayList;

public class WorldPhotoAdapter extends RecyclerView.Adapter<WorldPhotoAdapter.Holder> {
	private ArrayList<ImageItem> items = new ArrayList<ImageItem>();
	/**
	 * One presenter instance serves every bind, so all thumbnails load through the same object.
	 */
	private ImagePresenter presenter=new ImagePresenter(0);
	Context context;

    private OnIteMClickListener itemClickListener;
    private int itemWidth;
    private int mode =0;//0正常 1 编辑

	/**
	 * The list reference is stored as is, so later changes the caller makes to it show up on the
	 * next bind or notify.
	 */
	public WorldPhotoAdapter(Context context, ArrayList<ImageItem> items, int mode){
		this.context =  context;
		this.items = items;
		this.mode = mode;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public OnIteMClickListener getItemClickListener() {
		return itemClickListener;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.item_albummore, parent, false);
		Holder holder = new Holder(view);
		return holder;
	}

	public void setItemClickListener(OnIteMClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}



	@Override
	public void onBindViewHolder(Holder holder, int position) {
		ImageItem item = items.get(position);
		// Mode 1 reserves 102 dp and any other mode 100 dp, so edit-mode cells come out slightly
		// narrower.
		if(mode==1){
			// Example: a 1080 px wide screen at density 3 gives dipToPx 306, so (1080 - 306) / 3 =
			// 258 px per cell. Mode 0 gives (1080 - 300) / 3 = 260 px.
			itemWidth = (Util.getScreenWidth(context) - dipToPx(context, 102)) / 3;
		}else{
			itemWidth = (Util.getScreenWidth(context) - dipToPx(context, 100)) / 3;
		}

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
		// The 10 px left margin is in raw pixels, not dp.
		layoutParams.setMargins(10, 0, 0, 0);
		holder.photo.setLayoutParams(layoutParams);
		// An empty path skips loading, so a reused holder keeps whatever image its view already
		// had.
		if(!BaseUtils.isEmptyString(item.getPath())){
			presenter.displayImage(false,item.getPath(),holder.photo,R.drawable.img_dft);
		}

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is the one captured at bind time, and a listener must have been set
				// before any tap, because it is called directly.
				itemClickListener.onClick(position);
			}
		});
	}

	public static int dipToPx(Context context, float dipValue) {
		// Rounds half up by adding 0.5 before truncating. At density 3, 102 dp becomes 306.5,
		// which truncates to 306 px.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	public interface OnIteMClickListener {
		void onClick(int position);
	}


	public class Holder extends RecyclerView.ViewHolder {
		private CircleImageView photo;
		private ImageView deleteButton;

		public Holder(View itemView) {
			super(itemView);
			photo = (CircleImageView) itemView.findViewById(R.id.img_item_photo);
			// The corner radius is applied once when the holder is created, since RecyclerView
			// reuses holders across positions.
			photo.setCornerRadius(8, 8);
			deleteButton = (ImageView) itemView.findViewById(R.id.iv_delete);
		}
	}

}
