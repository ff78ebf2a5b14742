/*
 * Stand-in for the Android support library (com.android.support:appcompat-v7), which no
 * registry here serves: only support-v4 r7 of 2012 is there, lacking most members.
 */
package android.support.v7.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout on a rounded, filled background whose outline clips its content and casts the
 * card's elevation shadow. Reads the app's cardCornerRadius, cardBackgroundColor and
 * cardElevation attributes when the app declares them.
 */
public class CardView extends FrameLayout {
    private final GradientDrawable mBackground = new GradientDrawable();
    private ColorStateList mBackgroundColor = ColorStateList.valueOf(Color.WHITE);
    private float mRadius;

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        float elevation = 2 * density;
        TypedArray a = appAttributes(context, attrs, defStyleAttr, "cardCornerRadius");
        if (a != null) {
            // Without cardCornerRadius the radius here is 0, unlike the library CardView, whose
            // default radius is 2dp.
            mRadius = a.getDimension(0, 0f);
            a.recycle();
        }
        a = appAttributes(context, attrs, defStyleAttr, "cardBackgroundColor");
        if (a != null) {
            if (a.hasValue(0)) {
                mBackgroundColor = a.getColorStateList(0);
            }
            a.recycle();
        }
        a = appAttributes(context, attrs, defStyleAttr, "cardElevation");
        if (a != null) {
            elevation = a.getDimension(0, elevation);
            a.recycle();
        }
        mBackground.setColor(mBackgroundColor);
        mBackground.setCornerRadius(mRadius);
        setBackground(mBackground);
        setClipToOutline(true);
        setElevation(elevation);
    }

    /** One attribute of the app's own (res-auto) namespace, or null when it is not declared. */
    private static TypedArray appAttributes(Context context, AttributeSet attrs, int defStyleAttr,
            String name) {
        if (attrs == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return id == 0 ? null
                : context.obtainStyledAttributes(attrs, new int[]{id}, defStyleAttr, 0);
    }
}
