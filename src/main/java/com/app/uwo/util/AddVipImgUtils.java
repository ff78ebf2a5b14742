/*
 * Maps a string VIP code to a drawable on an ImageView and sets the view's visibility. All three
 * methods follow one pattern: the codes "1" to "4" set VISIBLE and then the matching image, while
 * any other value, or an empty one, hides the view with GONE. setVipBadge and setVipLevelIcon use
 * the same four ic_v images, and setHeaderBorder uses the header border images.
 */
package com.app.uwo.util;

import android.view.View;
import android.widget.ImageView;

import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.R;

/**
 * 显示vip标识
 */
public class AddVipImgUtils {

    /**
     * vip_type "1" to "4" shows the matching badge, anything else hides the view
     */
    public static void setVipBadge(ImageView view, String vip_type) {
        // Matching uses exact string equality, so values such as " 1" or "01" fall through to
        // GONE.
        if (!BaseUtils.isEmpty(vip_type)) {
            if (vip_type.equals("1")) {
                view.setVisibility(View.VISIBLE);
                view.setImageResource(R.drawable.ic_v1);
            } else if (vip_type.equals("2")) {
                view.setVisibility(View.VISIBLE);
                view.setImageResource(R.drawable.ic_v2);
            } else if (vip_type.equals("3")) {
                view.setVisibility(View.VISIBLE);
                view.setImageResource(R.drawable.ic_v3);
            }else if (vip_type.equals("4")) {
                view.setVisibility(View.VISIBLE);
                view.setImageResource(R.drawable.ic_v4);
            } else {
                // A code outside "1" to "4", for example "5", hides the view instead of leaving an
                // earlier image showing.
                view.setVisibility(View.GONE);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * vip_type "1" to "4" shows the matching header border, anything else hides the view
     */
    public static void setHeaderBorder(ImageView view, String vip_type) {
        // Same branching as setVipBadge, but it selects header border drawables; for example, "3"
        // gives ic_header_border3.
        if (!BaseUtils.isEmpty(vip_type)) {
            if (vip_type.equals("1")) {
                view.setVisibility(View.VISIBLE);
                view.setImageResource(R.drawable.ic_header_border1);
            } else if (vip_type.equals("2")) {
                view.setVisibility(View.VISIBLE);
                view.setImageResource(R.drawable.ic_header_border2);
            } else if (vip_type.equals("3")) {
                view.setVisibility(View.VISIBLE);
                view.setImageResource(R.drawable.ic_header_border3);
            }else if (vip_type.equals("4")) {
                view.setVisibility(View.VISIBLE);
                view.setImageResource(R.drawable.ic_header_border4);
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }


    /**
     * Identical branching and drawables to setVipBadge, so a level "2" shows ic_v2 just as a type
     * "2" would. A change to the badge images has to be made in both methods.
     */
    public static void setVipLevelIcon(ImageView ivVipLevel, String vip_level) {

        if (!BaseUtils.isEmpty(vip_level)) {
            if (vip_level.equals("1")) {
                ivVipLevel.setVisibility(View.VISIBLE);
                ivVipLevel.setImageResource(R.drawable.ic_v1);
            } else if (vip_level.equals("2")) {
                ivVipLevel.setVisibility(View.VISIBLE);
                ivVipLevel.setImageResource(R.drawable.ic_v2);
            } else if (vip_level.equals("3")) {
                ivVipLevel.setVisibility(View.VISIBLE);
                ivVipLevel.setImageResource(R.drawable.ic_v3);
            }else if (vip_level.equals("4")) {
                ivVipLevel.setVisibility(View.VISIBLE);
                ivVipLevel.setImageResource(R.drawable.ic_v4);
            } else {
                ivVipLevel.setVisibility(View.GONE);
            }
        } else {
            ivVipLevel.setVisibility(View.GONE);
        }

    }

}
