/*
 * Shows UserSimpleB users in an AdapterView through BaseAdapter, each row a rounded photo and a
 * nickname. The adapter keeps the caller's list reference rather than a copy, so getCount and
 * getView read whatever that list holds at call time, and changes show only after the view is told
 * to refresh. Rows are inflated from item_serch once and then recycled through a ViewHodel kept in
 * the view's tag. Images load through a shared ImagePresenter.
 */
package com.app.uwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.R;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.widget.CircleImageView;

import java.util.List;

public class SearchHotNanAdapter extends BaseAdapter {
    Context context;
    private List<UserSimpleB> users;
    private ImagePresenter imagePresenter;

    LayoutInflater inflater;
    public  SearchHotNanAdapter(Context context, List<UserSimpleB> users) {
        this.context=context;
        this.users = users;
        imagePresenter = new ImagePresenter(0);
        inflater = LayoutInflater.from(context);
    }
    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast: 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with a user when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodel viewHodel = null;
        // A new row is inflated only when there is no view to recycle. The holder lookups and the
        // 8,8 corner radius are done here once and kept with the view through setTag.
        if (null == convertView) {
            viewHodel = new ViewHodel();
            convertView = inflater
                    .inflate(R.layout.item_serch, parent, false);
            viewHodel.photo = (CircleImageView) convertView.findViewById(R.id.img_item_photo);
            viewHodel.photo.setCornerRadius(8,8);
            viewHodel.name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHodel);
        } else {
            viewHodel = (ViewHodel) convertView.getTag();
        }

        UserSimpleB item = users.get(position);
        // With an empty icon the fallback picture is set directly, so a recycled row does not keep
        // the previous user's avatar. The fallback picture is the women's one only when sex is 0.
        if(!BaseUtils.isEmptyString(item.getU_icon())) {
            imagePresenter.displayImage(true, item.getU_icon(),
                    viewHodel.photo, item.getU_sex()==0?R.drawable.avatar_default_squar_women:R.drawable.avatar_default_squar_man);
        } else {
            viewHodel.photo.setImageResource(item.getU_sex()==0?R.drawable.avatar_default_squar_women:R.drawable.avatar_default_squar_man);
        }
        if(!BaseUtils.isEmptyString(item.getU_nick())) {
            viewHodel.name.setText(item.getU_nick());
        }else {
            viewHodel.name.setText("");
        }
        return convertView;
    }

    public class ViewHodel {
        private CircleImageView photo;
        private TextView name;

    }
}
