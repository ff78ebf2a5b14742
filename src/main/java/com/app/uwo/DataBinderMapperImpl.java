/*
 * Maps data binding layout resource IDs and view tags to this module's generated binding classes.
 * A resource ID is first turned into a small local code through INTERNAL_LAYOUT_ID_LOOKUP.
 * getDataBinder then switches on that code, checks the root view's tag against the one string
 * expected for that layout, and builds the matching binding. getLayoutId goes the other way, from
 * a tag string to a resource ID, and convertBrIdToString turns variable IDs into names; both read
 * static tables filled once in nested class initializers. collectDependencies adds the library's
 * own mapper as a dependency.
 */
package com.app.uwo;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.app.uwo.databinding.ActivityLogin1BindingImpl;
import com.app.uwo.databinding.ActivityLoginBindingImpl;
import com.app.uwo.databinding.ActivityOneToOneVideoBindingImpl;
import com.app.uwo.databinding.ActivityWithdrawBindingImpl;
import com.app.uwo.databinding.FragmentHomeBindingImpl;
import com.app.uwo.databinding.FragmentHomeNearbyBindingImpl;
import com.app.uwo.databinding.FragmentHomeRecommendBindingImpl;
import com.app.uwo.databinding.FragmentInviteBindingImpl;
import com.app.uwo.databinding.ItemGiftBindingImpl;
import com.app.uwo.databinding.ItemHomeAuthorBindingImpl;
import com.app.uwo.databinding.ItemHomeNearby11BindingImpl;
import com.app.uwo.databinding.ItemHomeNearbyBindingImpl;
import com.app.uwo.databinding.ItemHomeRecommendAuthorBindingImpl;
import com.app.uwo.databinding.ItemMineGiftBindingImpl;
import com.app.uwo.databinding.SwipeMenuItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 15 in layout order; 0 is left unused because it is what the lookup
   * returns for a resource ID not in the table.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 1;

  private static final int LAYOUT_ACTIVITYLOGIN1 = 2;

  private static final int LAYOUT_ACTIVITYONETOONEVIDEO = 3;

  private static final int LAYOUT_ACTIVITYWITHDRAW = 4;

  private static final int LAYOUT_FRAGMENTHOME = 5;

  private static final int LAYOUT_FRAGMENTHOMENEARBY = 6;

  private static final int LAYOUT_FRAGMENTHOMERECOMMEND = 7;

  private static final int LAYOUT_FRAGMENTINVITE = 8;

  private static final int LAYOUT_ITEMGIFT = 9;

  private static final int LAYOUT_ITEMHOMEAUTHOR = 10;

  private static final int LAYOUT_ITEMHOMENEARBY = 11;

  private static final int LAYOUT_ITEMHOMENEARBY11 = 12;

  private static final int LAYOUT_ITEMHOMERECOMMENDAUTHOR = 13;

  private static final int LAYOUT_ITEMMINEGIFT = 14;

  private static final int LAYOUT_SWIPEMENUITEM = 15;

  /**
   * Keyed by R.layout resource ID; the capacity of 15 matches the fifteen entries added below, one
   * for each layout handled in the switch.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_1, LAYOUT_ACTIVITYLOGIN1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_one_to_one_video, LAYOUT_ACTIVITYONETOONEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_withdraw, LAYOUT_ACTIVITYWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_nearby, LAYOUT_FRAGMENTHOMENEARBY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_recommend, LAYOUT_FRAGMENTHOMERECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_invite, LAYOUT_FRAGMENTINVITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gift, LAYOUT_ITEMGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_author, LAYOUT_ITEMHOMEAUTHOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_nearby, LAYOUT_ITEMHOMENEARBY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_nearby11, LAYOUT_ITEMHOMENEARBY11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_recommend_author, LAYOUT_ITEMHOMERECOMMENDAUTHOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mine_gift, LAYOUT_ITEMMINEGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.swipe_menu_item, LAYOUT_SWIPEMENUITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a missing key, so any layout outside this module's fifteen
    // comes back as 0 and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root view has no tag is treated as an error, not as a miss, so this
      // throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: a layoutId of R.layout.item_gift maps to 9, selecting LAYOUT_ITEMGIFT; the tag
      // must then equal layout/item_gift_0 exactly, or an IllegalArgumentException names the
      // layout and the tag it received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOGIN: {
          // equals is called on the literal, so a tag of another type simply fails the check and
          // reaches the throw below.
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN1: {
          if ("layout/activity_login_1_0".equals(tag)) {
            return new ActivityLogin1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONETOONEVIDEO: {
          if ("layout/activity_one_to_one_video_0".equals(tag)) {
            return new ActivityOneToOneVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_one_to_one_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWITHDRAW: {
          if ("layout/activity_withdraw_0".equals(tag)) {
            return new ActivityWithdrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_withdraw is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMENEARBY: {
          if ("layout/fragment_home_nearby_0".equals(tag)) {
            return new FragmentHomeNearbyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_nearby is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMERECOMMEND: {
          if ("layout/fragment_home_recommend_0".equals(tag)) {
            return new FragmentHomeRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINVITE: {
          if ("layout/fragment_invite_0".equals(tag)) {
            return new FragmentInviteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invite is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGIFT: {
          if ("layout/item_gift_0".equals(tag)) {
            return new ItemGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEAUTHOR: {
          if ("layout/item_home_author_0".equals(tag)) {
            return new ItemHomeAuthorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_author is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMENEARBY: {
          if ("layout/item_home_nearby_0".equals(tag)) {
            return new ItemHomeNearbyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_nearby is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMENEARBY11: {
          if ("layout/item_home_nearby11_0".equals(tag)) {
            return new ItemHomeNearby11BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_nearby11 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMERECOMMENDAUTHOR: {
          if ("layout/item_home_recommend_author_0".equals(tag)) {
            return new ItemHomeRecommendAuthorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_recommend_author is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMINEGIFT: {
          if ("layout/item_mine_gift_0".equals(tag)) {
            return new ItemMineGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mine_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_SWIPEMENUITEM: {
          if ("layout/swipe_menu_item_0".equals(tag)) {
            return new SwipeMenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for swipe_menu_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout ID is not one of the fifteen in the table, since every case in
    // the switch either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] below from
    // being read out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload, but only the first view's tag is checked and no
    // branch builds a binding, so the result is null whenever nothing is thrown.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without touching the map; 0 is also the answer for any tag not listed, so
    // callers cannot tell the two cases apart.
    if (tag == null) {
      return 0;
    }
    // Example: the tag layout/fragment_home_0 yields R.layout.fragment_home, the same resource ID
    // that getDataBinder accepts for that layout, so both tables must change together when a
    // layout is added or renamed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Indexes match the constants in BR: 0 gives _all and 1 gives bean; any other ID returns null,
    // as SparseArray.get does for a missing key.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Exactly one dependency is returned, the mapper from the data binding library's base adapters
    // package, created fresh on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Held in a nested class so the table is filled on first use of convertBrIdToString rather
     * than when the outer class loads.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Each key is the tag string that getDataBinder expects for a layout and each value is that
     * layout's resource ID; like InnerBrLookup, it is built on first access.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/activity_login_0", com.app.uwo.R.layout.activity_login);
      sKeys.put("layout/activity_login_1_0", com.app.uwo.R.layout.activity_login_1);
      sKeys.put("layout/activity_one_to_one_video_0", com.app.uwo.R.layout.activity_one_to_one_video);
      sKeys.put("layout/activity_withdraw_0", com.app.uwo.R.layout.activity_withdraw);
      sKeys.put("layout/fragment_home_0", com.app.uwo.R.layout.fragment_home);
      sKeys.put("layout/fragment_home_nearby_0", com.app.uwo.R.layout.fragment_home_nearby);
      sKeys.put("layout/fragment_home_recommend_0", com.app.uwo.R.layout.fragment_home_recommend);
      sKeys.put("layout/fragment_invite_0", com.app.uwo.R.layout.fragment_invite);
      sKeys.put("layout/item_gift_0", com.app.uwo.R.layout.item_gift);
      sKeys.put("layout/item_home_author_0", com.app.uwo.R.layout.item_home_author);
      sKeys.put("layout/item_home_nearby_0", com.app.uwo.R.layout.item_home_nearby);
      sKeys.put("layout/item_home_nearby11_0", com.app.uwo.R.layout.item_home_nearby11);
      sKeys.put("layout/item_home_recommend_author_0", com.app.uwo.R.layout.item_home_recommend_author);
      sKeys.put("layout/item_mine_gift_0", com.app.uwo.R.layout.item_mine_gift);
      sKeys.put("layout/swipe_menu_item_0", com.app.uwo.R.layout.swipe_menu_item);
    }
  }
}
