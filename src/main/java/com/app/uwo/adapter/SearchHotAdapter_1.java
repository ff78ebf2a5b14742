/*
 * Fills an AdapterView with users, each shown as a round avatar, a VIP border icon and a nickname,
 * and reuses cells through the ViewHodel kept in the view tag. The users list is held by
 * reference, so changes the caller makes appear after notifyDataSetChanged.
 */
package com.app.uwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseproduct.net.model.protocol.bean.UserJoinB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.R;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.util.AddVipImgUtils;
import com.app.uwo.widget.CircleImageView;

import java.util.List;

public class SearchHotAdapter_1 extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    private List<UserJoinB> users;
    private ImagePresenter imagePresenter;

    public SearchHotAdapter_1(Context context, List<UserJoinB> users) {
        this.context = context;
        this.users = users;
        imagePresenter = new ImagePresenter(0);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Multiplies dp by the screen density and adds 0.5 before truncating, so 8 dp at density 2
     * gives 16.5 and becomes 16 px.
     */
    public static int dpToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodel hodel;
        View view;
        if (convertView == null) {
            hodel = new ViewHodel();
            view = inflater.inflate(R.layout.item_serch_1, parent, false);
            hodel.avatar = (CircleImageView) view.findViewById(R.id.img_item_photo);
            hodel.vipIcon = (ImageView) view.findViewById(R.id.iv_vip_code);
            hodel.nameText = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(hodel);
        } else {
            hodel = (ViewHodel) convertView.getTag();
            view = convertView;
        }
        UserJoinB userJoinB = users.get(position);
        //显示VIP标识
        AddVipImgUtils.setHeaderBorder(hodel.vipIcon, userJoinB.getVip_code());
        // u_sex 0 selects the women placeholder and any other value the men's; with no icon the
        // placeholder is set directly so a reused cell drops the earlier photo.
        if (!BaseUtils.isEmptyString(userJoinB.getS_icon())) {
            imagePresenter.displayImage(true, userJoinB.getS_icon(), hodel.avatar,
                    userJoinB.getU_sex()==0?R.drawable.avatar_default_squar_women:R.drawable.avatar_default_squar_man);
        } else {
            hodel.avatar.setImageResource(userJoinB.getU_sex()==0?R.drawable.avatar_default_squar_women:R.drawable.avatar_default_squar_man);
        }
        // Missing nicknames become empty text so a reused cell never keeps a former name.
        if (!BaseUtils.isEmptyString(userJoinB.getU_nick())){
            hodel.nameText.setText(userJoinB.getU_nick());
        }else {
            hodel.nameText.setText("");
        }
        return view;
    }

    public class ViewHodel {
        private CircleImageView avatar;
        private TextView nameText;
        private ImageView vipIcon;
    }
}
