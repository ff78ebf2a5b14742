/*
 * Backs an image grid. When the picker is set to show the camera, the first cell opens the camera,
 * and the other cells show thumbnails with a check box for multi-select. Tapping a thumbnail
 * toggles its selection, updating the check box, the dim mask, selectedCount, the caller-supplied
 * selectedImages list and the shared ImagePicker in one step. The check state drawn for each cell
 * comes from the picker's own selected list. As the grid's scroll listener, it switches thumbnail
 * loading between scrolling and idle modes and forwards scroll events to an optional second
 * listener.
 */
package com.app.baseproduct.imagePicker.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.baseproduct.R;
import com.app.baseproduct.imagePicker.ImagePicker;
import com.app.baseproduct.imagePicker.Utils;
import com.app.baseproduct.imagePicker.bean.ImageItem;
import com.app.baseproduct.imagePicker.view.SuperCheckBox;
import com.app.baseproduct.utils.CustomToast;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_ITEM = 1;


    private ImagePicker imagePicker;
    private Activity activity;
    private ArrayList<ImageItem> pickedImages;
    private ArrayList<ImageItem> items;//当前需要显示的所有的图片数据
    /**
     * The constructor replaces this empty list with the caller's list, so additions and removals
     * made on tap are visible to the caller.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();//全局保存的已经选中的图片数据
    /**
     * True while the grid is moving; only onScrollStateChanged sets it.
     */
    private boolean scrolling=false;
    /**
     * Starts at the number of preselected images and moves by one per tap; it is compared against
     * the picker's select limit.
     */
    int selectedCount=0;
    private boolean
            showCamera;
    /**
     * Cell side length in pixels; each cell is made this tall and the same value is the requested
     * thumbnail size.
     */
    private int itemHeight;
    private OnImageItemClickListener itemClickListener;
    private AbsListView.OnScrollListener scrollListener;

    /**
     * selected must not be null, because its size is read at once; the grid's scroll listener is
     * replaced by this adapter.
     */
    public ImageGridAdapter(Activity activity, ArrayList<ImageItem> images, GridView gridView, ArrayList<ImageItem> selected) {
        this.activity = activity;
        if (images != null && images.size() != 0) this.items = images;
        else this.items = new ArrayList<>();

        this.selectedImages = selected;
        this.selectedCount = selected.size();
        this.itemHeight = Utils.getImageItemWidth(this.activity);

        imagePicker = ImagePicker.getInstance();
        // Read only here, so camera placement is fixed for the life of this adapter.
        showCamera = imagePicker.isShowCamera();
        pickedImages = imagePicker.getSelectedImages();
        gridView.setOnScrollListener(this);
    }

    @Override
    public int getViewTypeCount() {
        // With two types the grid recycles camera and image cells separately, so an image cell
        // never receives the camera view as convertView.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (showCamera)
            return position == 0 ? TYPE_CAMERA : TYPE_ITEM; else return TYPE_ITEM;
    }

    @Override
    public int getCount() {
        // With the camera shown there is one extra cell: 20 images give 21 positions.
        return showCamera ? items.size() + 1 : items.size();
    }

    @Override
    public ImageItem getItem(int position) {
        if (showCamera) {//如果显示拍照,需要特殊处理拍照的位置和图片位置
            // Position 0 is the camera and has no image, and position 5 maps to items.get(4).
            if (position == 0) return null; else return items.get(position - 1);
        } else {//不显示拍照,正常模式
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_CAMERA) {//如果是拍照
            // The camera cell is inflated anew on every call and ignores convertView.
            convertView = LayoutInflater.from(activity).inflate(R.layout.ip_adapter_camera_item, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            convertView.setTag(null);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without the camera permission it only requests it with request code 1.
                    // Otherwise it starts capture with request code 1001.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
                    } else {
                        imagePicker.takePicture(activity, 1001);
                    }
                }
            });
        } else {//如果显示的图片,初始化item,显示图片,监听事件等
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.ip_adapter_image_list_item, parent, false);
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ViewHolder clickHolder = holder;
            // Never null here, because the camera position takes the other branch.
            final ImageItem item = getItem(position);
            holder.thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pickLimit = imagePicker.getSelectLimit();

                    // Two limits apply. A fixed cap of 9 is checked against selectedImages.size(),
                    // and the picker's limit is checked against selectedCount, which starts at the
                    // number preselected.
                    if (clickHolder.checkBox.isChecked() == false) {
                        // With nine images already held, the tap is refused with a toast before
                        // the picker limit is checked.
                        if (selectedImages.size() == 9) {
                            CustomToast.getInstance().showCustomView(activity,"最多选择9张",R.layout.toast_msg, R.id.txt_toast_message, Gravity.CENTER,-1,-1);
                            return;
                        }
                        // Example: limit 5, selectedCount 5 and five images in the list. The tap
                        // changes nothing, and the toast shows here only when the list also holds
                        // nine.
                        if (selectedCount>= pickLimit) {
                            if (selectedImages.size() == 9) {
                                CustomToast.getInstance().showCustomView(activity,"最多选择9张",R.layout.toast_msg, R.id.txt_toast_message, Gravity.CENTER,-1,-1);
                            }
                        } else {
                            // Box, counter, local list and picker are updated together so the four
                            // stay in step.
                            clickHolder.checkBox.setChecked(true);
                            selectedCount += 1;
                            selectedImages.add(item);
                            imagePicker.addSelectedImageItem(position, item, true);
                            clickHolder.mask.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Deselecting reverses each of the four updates made on selection.
                        clickHolder.checkBox.setChecked(false);
                        selectedCount -= 1;
                        selectedImages.remove(item);
                        imagePicker.addSelectedImageItem(position, item, false);
                        clickHolder.mask.setVisibility(View.GONE);
                    }
                }
            });

            if (imagePicker.isMultiMode()) {
                holder.checkBox.setVisibility(View.VISIBLE);
                // The drawn state comes from the picker's list rather than selectedImages.
                if (pickedImages.contains(item)) {
                    holder.mask.setVisibility(View.VISIBLE);
                    holder.checkBox.setChecked(true);
                } else {
                    holder.mask.setVisibility(View.GONE);
                    holder.checkBox.setChecked(false);
                }
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            // While scrolling, the loader gets 0 as its last argument and is called even for an
            // empty path. When idle it gets 1, and empty paths are skipped.
            if (scrolling) {
                imagePicker.getImageLoader().displayImage(activity, item.path, holder.thumb, itemHeight, itemHeight, 0);
            } else {
                if (!TextUtils.isEmpty(item.path))
                    imagePicker.getImageLoader().displayImage(activity, item.path, holder.thumb, itemHeight, itemHeight, 1);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        public ImageView thumb;
        public View itemView;
        public View mask;
        public SuperCheckBox checkBox;


        public ViewHolder(View view) {
            itemView = view;
            thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            mask =  itemView.findViewById(R.id.mask);
            checkBox = (SuperCheckBox) itemView.findViewById(R.id.cb_check);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Going idle redraws the visible cells so they reload with the idle setting.
        if (scrollState == SCROLL_STATE_IDLE) {
            scrolling = false;
            notifyDataSetChanged();
        } else {
            scrolling = true;
        }
        // The optional listener runs after this adapter's own handling.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void setItems(ArrayList<ImageItem> images) {
        if (images != null && images.size() != 0) this.items = images;
        else this.items = new ArrayList<>();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnImageItemClickListener {
        void onItemClick(View view, ImageItem item, int position);
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }
}
