/*
 * Fills an AdapterView with recommended users, each shown as a rounded photo and a nickname, and
 * reuses cells through the ViewHodel kept in each view's tag. The items list is kept by reference,
 * so edits the caller makes show up once notifyDataSetChanged is called.
 */
package com.app.uwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.bean.RecommendToYouListB;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.uwo.R;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.util.RoundImageUtil;

import java.util.List;

public class SearchHotAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    private List<RecommendToYouListB> items;
    private ImagePresenter imagePresenter;

    public SearchHotAdapter(Context context, List<RecommendToYouListB> items) {
        this.context = context;
        this.items = items;
        imagePresenter = new ImagePresenter(0);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Converts dp to pixels by the screen density, adding 0.5 so the cast rounds to nearest: 3 dp
     * at density 1.5 gives 4.5 + 0.5 = 5 px.
     */
    public static int dpToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public int getCount() {
        return items.size();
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
        ViewHodel hodel;
        View view;
        if (convertView == null) {
            hodel = new ViewHodel();
            view = inflater.inflate(R.layout.item_serch, parent, false);
            hodel.image = (ImageView) view.findViewById(R.id.img_item_photo);
            hodel.nameText = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(hodel);
        } else {
            hodel = (ViewHodel) convertView.getTag();
            view = convertView;
        }
        RecommendToYouListB listB = items.get(position);
        // With no icon the image is cleared, so a recycled cell does not keep an older picture.
        if (!BaseUtils.isEmptyString(listB.getS_icon())) {
            // The placeholder depends on the signed-in user, not the listed one: with a stored id
            // other than 0, a current user of sex 1 gets the women placeholder and any other sex
            // the men's; with id 0 the women placeholder is used.
            UserSimpleB user=UserController.getInstance().getCurrentLocalUser();
            if (SPManager.getInstance().getId() != 0){
                RoundImageUtil.loadRoundImageWithPlaceholder(context, listB.getS_icon(), hodel.image, user.getU_sex()==1?R.drawable.avatar_default_squar_women:R.drawable.avatar_default_squar_man, 8);
            }else {
                RoundImageUtil.loadRoundImageWithPlaceholder(context, listB.getS_icon(), hodel.image, R.drawable.avatar_default_squar_women, 8);
            }
        } else {
            hodel.image.setImageDrawable(null);
        }
        // The name is always overwritten, with empty text when missing, so a reused cell never
        // keeps an old name.
        if (!BaseUtils.isEmptyString(listB.getU_nick())){
            hodel.nameText.setText(listB.getU_nick());
        }else {
            hodel.nameText.setText("");
        }
        return view;
    }

    public class ViewHodel {
        private ImageView image;
        private TextView nameText;

    }
}
