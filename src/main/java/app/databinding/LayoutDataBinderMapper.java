/*
 * Turns an inflated layout's root view into the matching binding object, and also looks up the
 * reverse direction: from a root tag to a layout resource id, and from a BR id to its name. A
 * resource layout id is first narrowed to a small local id through INTERNAL_LAYOUT_ID_LOOKUP. The
 * root view's tag string then picks which binding class to build for that layout's resource
 * variant. The two nested holder classes keep their own static tables, and each is filled only
 * when its sKeys is first read. This class only reads its tables after class initialisation, so
 * adding a layout means updating the constants, the id table, the switch and the tag table
 * together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.velvitro.mirasur.R;

import app.databinding2.ActivityIntroductionBinding;
import app.databinding2.ActivityIntroductionLargeBinding;
import app.databinding2.ActivitySettingsLanguageBinding;
import app.databinding2.FragmentHoldsBinding;
import app.databinding2.FragmentMainItemBinding;
import app.databinding2.HistoryBindingImpl;
import app.databinding2.NavDrawerBindingImpl;
import app.databinding2.NavDrawerAltBindingImpl;
import app.databinding2.ItemHistoryBindingImpl;
import app.databinding2.ItemHistoryBindingLargeImpl;
import app.databinding2.NotificationsBindingImpl;
import app.databinding2.FragmentNotificationInfoBindingImpl;
import app.databinding2.ItemHoldBindingImpl;
import app.databinding2.ItemHoldLargeBinding;
import app.databinding2.FragmentOtkWebViewBinding;
import app.databinding2.ItemVisualizationBinding;
import app.databinding2.FragmentSettingsBinding;
import app.databinding2.FragmentSettingsLargeBinding;
import app.databinding2.LayoutCustomProgressDialogBinding;
import app.databinding2.FragmentSettingsSw600dpBinding;
import app.databinding2.FragmentSettingsSw720dpBinding;
import app.databinding2.NotificationListItemLayoutBinding;
import app.databinding2.FragmentSettingsBookshelvesBinding;
import app.databinding2.ViewSleepingBinding;
import app.databinding2.FragmentSettingsHoldsBinding;
import app.databinding2.FragmentSettingsModeBinding;
import app.databinding2.FragmentSettingsRecommendationsBinding;
import app.databinding2.FragmentSettingsScreenBinding;
import app.databinding2.FragmentVisualizationBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The mapper keeps no per-instance state; every lookup goes through the static tables, so one
 * instance can be reused for any number of calls.
 */
public class LayoutDataBinderMapper extends DataBinderMapper {

  /**
   * Local ids run from 1 to 22 without gaps and serve only as switch labels. None may be 0,
   * because SparseIntArray.get returns 0 for an absent key and getDataBinder treats any value not
   * above 0 as a layout it does not handle.
   */
  private static final int LAYOUT_ACTIVITYINTRODUCTIONLAYOUT = 1;
  private static final int LAYOUT_ACTIVITYSETTINGSLANGUAGE = 2;
  private static final int LAYOUT_FRAGMENTHOLDS = 3;
  private static final int LAYOUT_FRAGMENTMAINITEM = 4;
  private static final int LAYOUT_FRAGMENTMORE = 5;
  private static final int LAYOUT_FRAGMENTNOTIFICATION = 6;
  private static final int LAYOUT_FRAGMENTNOTIFICATIONINFO = 7;
  private static final int LAYOUT_FRAGMENTOTKWEBVIEW = 8;
  private static final int LAYOUT_FRAGMENTSETTINGS = 9;
  private static final int LAYOUT_FRAGMENTSETTINGSBOOKSHELVES = 10;
  private static final int LAYOUT_FRAGMENTSETTINGSHOLDS = 11;
  private static final int LAYOUT_FRAGMENTSETTINGSMODE = 12;
  private static final int LAYOUT_FRAGMENTSETTINGSRECOMMENDATIONS = 13;
  private static final int LAYOUT_FRAGMENTSETTINGSSCREEN = 14;
  private static final int LAYOUT_FRAGMENTVISUALIZATION = 15;
  private static final int LAYOUT_HISTORYFRAGMENT = 16;
  private static final int LAYOUT_ITEMHISTORY = 17;
  private static final int LAYOUT_ITEMHOLD = 18;
  private static final int LAYOUT_ITEMVISUALIZATION = 19;
  private static final int LAYOUT_LAYOUTCUSTOMPROGRESSDIALOG = 20;
  private static final int LAYOUT_NOTIFICATIONLISTITEMLAYOUT = 21;
  private static final int LAYOUT_VIEWSLEEPINGBINDING = 22;
  // Maps resource layout ids to the local ids used in the switch below.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);
  static {
    // The keys are generated R.layout ids, which are neither small nor contiguous, so a sparse map
    // is used instead of an array index. A layout left out here is never bound by getDataBinder,
    // even if the switch has a case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_introduction_layout, LAYOUT_ACTIVITYINTRODUCTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings_language, LAYOUT_ACTIVITYSETTINGSLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_holds, LAYOUT_FRAGMENTHOLDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_item, LAYOUT_FRAGMENTMAINITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_more, LAYOUT_FRAGMENTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification, LAYOUT_FRAGMENTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification_info, LAYOUT_FRAGMENTNOTIFICATIONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_otk_web_view, LAYOUT_FRAGMENTOTKWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_bookshelves, LAYOUT_FRAGMENTSETTINGSBOOKSHELVES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_holds, LAYOUT_FRAGMENTSETTINGSHOLDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_mode, LAYOUT_FRAGMENTSETTINGSMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_recommendations, LAYOUT_FRAGMENTSETTINGSRECOMMENDATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_screen, LAYOUT_FRAGMENTSETTINGSSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_visualization, LAYOUT_FRAGMENTVISUALIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.history_fragment, LAYOUT_HISTORYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_history, LAYOUT_ITEMHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hold, LAYOUT_ITEMHOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_visualization, LAYOUT_ITEMVISUALIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_custom_progress_dialog, LAYOUT_LAYOUTCUSTOMPROGRESSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_list_item_layout, LAYOUT_NOTIFICATIONLISTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_sleeping_binding, LAYOUT_VIEWSLEEPINGBINDING);
  }

  /**
   * Returns a new one-element list holding the mapper from the androidx baseAdapters library, so
   * lookups can also reach that library's layouts and BR ids; a fresh list is built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a single root view. An unknown layout id gives null, a known id with a null tag
   * throws RuntimeException, and a known id whose tag matches none of its variants throws
   * IllegalArgumentException. For example, R.layout.item_hold maps to local id 18; a root tagged
   * "layout/item_hold_0" then yields ItemHoldBindingImpl, and "layout-large/item_hold_0" yields
   * ItemHoldLargeBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An absent key comes back as 0, which the next test treats as a layout outside this mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so views from layouts not handled here may
      // carry any tag, or none.
      final Object tag = view.getTag();
      if(tag == null) {
        // Without a tag there is no way to choose between variants, so this fails before any case
        // runs, with a plain RuntimeException rather than the IllegalArgumentException used for a
        // wrong tag.
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with a string built from "layout", an optional resource
      // qualifier, the layout name and the suffix _0. Because String.equals is exact, the order of
      // checks inside a case never changes which binding is built, and a tag from another layout
      // falls through to that case's throw.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYINTRODUCTIONLAYOUT: {
          if("layout-large/activity_introduction_layout_0".equals(tag)) {
            return new ActivityIntroductionLargeBinding(bindingComponent, view);
          }
          if("layout/activity_introduction_layout_0".equals(tag)) {
            return new ActivityIntroductionBinding(bindingComponent, view);
          }
          // The message carries the received tag, which shows which layout variant the view
          // actually came from when no branch matched.
          throw new IllegalArgumentException("The tag for activity_introduction_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGSLANGUAGE: {
          if("layout/activity_settings_language_0".equals(tag)) {
            return new ActivitySettingsLanguageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings_language is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOLDS: {
          if("layout/fragment_holds_0".equals(tag)) {
            return new FragmentHoldsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_holds is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINITEM: {
          if("layout/fragment_main_item_0".equals(tag)) {
            return new FragmentMainItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMORE: {
          // Here the binding class names do not follow the layout name: the default fragment_more
          // root builds NavDrawerBindingImpl, and the large-qualified root builds
          // NavDrawerAltBindingImpl.
          if("layout/fragment_more_0".equals(tag)) {
            return new NavDrawerBindingImpl(bindingComponent, view);
          }
          if("layout-large/fragment_more_0".equals(tag)) {
            return new NavDrawerAltBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATION: {
          if("layout/fragment_notification_0".equals(tag)) {
            return new NotificationsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATIONINFO: {
          if("layout/fragment_notification_info_0".equals(tag)) {
            return new FragmentNotificationInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOTKWEBVIEW: {
          if("layout/fragment_otk_web_view_0".equals(tag)) {
            return new FragmentOtkWebViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_otk_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          // fragment_settings has four variants. For a root tagged
          // "layout-sw720dp/fragment_settings_0", the sw600dp and large comparisons fail and the
          // third builds FragmentSettingsSw720dpBinding. Only the exact unqualified tag reaches
          // FragmentSettingsBinding.
          if("layout-sw600dp/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsSw600dpBinding(bindingComponent, view);
          }
          if("layout-large/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsLargeBinding(bindingComponent, view);
          }
          if("layout-sw720dp/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsSw720dpBinding(bindingComponent, view);
          }
          if("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGSBOOKSHELVES: {
          if("layout/fragment_settings_bookshelves_0".equals(tag)) {
            return new FragmentSettingsBookshelvesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings_bookshelves is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGSHOLDS: {
          if("layout/fragment_settings_holds_0".equals(tag)) {
            return new FragmentSettingsHoldsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings_holds is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGSMODE: {
          if("layout/fragment_settings_mode_0".equals(tag)) {
            return new FragmentSettingsModeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGSRECOMMENDATIONS: {
          if("layout/fragment_settings_recommendations_0".equals(tag)) {
            return new FragmentSettingsRecommendationsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings_recommendations is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGSSCREEN: {
          if("layout/fragment_settings_screen_0".equals(tag)) {
            return new FragmentSettingsScreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVISUALIZATION: {
          if("layout/fragment_visualization_0".equals(tag)) {
            return new FragmentVisualizationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_visualization is invalid. Received: " + tag);
        }
        case  LAYOUT_HISTORYFRAGMENT: {
          // history_fragment builds HistoryBindingImpl, whose name likewise does not repeat the
          // layout name.
          if("layout/history_fragment_0".equals(tag)) {
            return new HistoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for history_fragment is invalid. Received: " + tag);
        }
        // The large variant uses ItemHistoryBindingLargeImpl and the default uses
        // ItemHistoryBindingImpl. Swapping them would bind the wrong view set.
        case  LAYOUT_ITEMHISTORY: {
          if("layout-large/item_history_0".equals(tag)) {
            return new ItemHistoryBindingLargeImpl(bindingComponent, view);
          }
          if("layout/item_history_0".equals(tag)) {
            return new ItemHistoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOLD: {
          if("layout-large/item_hold_0".equals(tag)) {
            return new ItemHoldLargeBinding(bindingComponent, view);
          }
          if("layout/item_hold_0".equals(tag)) {
            return new ItemHoldBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_hold is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVISUALIZATION: {
          if("layout/item_visualization_0".equals(tag)) {
            return new ItemVisualizationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_visualization is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCUSTOMPROGRESSDIALOG: {
          if("layout/layout_custom_progress_dialog_0".equals(tag)) {
            return new LayoutCustomProgressDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_custom_progress_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONLISTITEMLAYOUT: {
          if("layout/notification_list_item_layout_0".equals(tag)) {
            return new NotificationListItemLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for notification_list_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSLEEPINGBINDING: {
          // The last case follows the same single-variant pattern. Every case either returns or
          // throws, so control never leaves the switch normally for a known local id.
          if("layout/view_sleeping_binding_0".equals(tag)) {
            return new ViewSleepingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_sleeping_binding is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, since all 22 local ids have
    // a case that returns or throws; null marks the layout as one this mapper does not handle.
    return null;
  }

  /**
   * Maps a root tag back to its R.layout id, giving 0 for both null and unknown tags. Several tags
   * share one id: all four fragment_settings tags return R.layout.fragment_settings, because the
   * table lists each qualifier variant under the same layout.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static block, so the map is built on the
    // first call here rather than when the outer class loads.
    Integer id = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check; unboxing a missing entry directly would
    // throw NullPointerException.
    return id == null ? 0 : id;
  }

  /**
   * Returns the field name for any of the four BR ids listed below, and null for every other id,
   * since SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /** The BR ids by name, for convertBrIdToString. */
  private static class InnerBrLookup {
    /**
     * The values are the names of the BR fields used as keys, so the array inverts those four BR
     * constants; a new bindable variable needs an entry here to get a name back.
     */
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<>(4);
    static {
      sKeys.put(es.velvitro.mirasur.BR._all, "_all");
      sKeys.put(es.velvitro.mirasur.BR.viewModel, "viewModel");
      sKeys.put(es.velvitro.mirasur.BR.notification, "notification");
      sKeys.put(es.velvitro.mirasur.BR.adapter, "adapter");
    }
  }

  /** The layout ids by root tag, for getLayoutId. */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 29 tags for 22 layouts. The 7 extra entries are the large, sw600dp and sw720dp
     * variants of layouts whose getDataBinder case checks more than one tag, and each tag here
     * must equal a string tested in that switch for the two lookups to agree.
     */
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<>(29);
    static {
      sKeys.put("layout-large/activity_introduction_layout_0", es.velvitro.mirasur.R.layout.activity_introduction_layout);
      sKeys.put("layout/activity_introduction_layout_0", es.velvitro.mirasur.R.layout.activity_introduction_layout);
      sKeys.put("layout/activity_settings_language_0", es.velvitro.mirasur.R.layout.activity_settings_language);
      sKeys.put("layout/fragment_holds_0", es.velvitro.mirasur.R.layout.fragment_holds);
      sKeys.put("layout/fragment_main_item_0", es.velvitro.mirasur.R.layout.fragment_main_item);
      sKeys.put("layout/fragment_more_0", es.velvitro.mirasur.R.layout.fragment_more);
      sKeys.put("layout-large/fragment_more_0", es.velvitro.mirasur.R.layout.fragment_more);
      sKeys.put("layout/fragment_notification_0", es.velvitro.mirasur.R.layout.fragment_notification);
      sKeys.put("layout/fragment_notification_info_0", es.velvitro.mirasur.R.layout.fragment_notification_info);
      sKeys.put("layout/fragment_otk_web_view_0", es.velvitro.mirasur.R.layout.fragment_otk_web_view);
      sKeys.put("layout-sw600dp/fragment_settings_0", es.velvitro.mirasur.R.layout.fragment_settings);
      sKeys.put("layout-large/fragment_settings_0", es.velvitro.mirasur.R.layout.fragment_settings);
      sKeys.put("layout-sw720dp/fragment_settings_0", es.velvitro.mirasur.R.layout.fragment_settings);
      sKeys.put("layout/fragment_settings_0", es.velvitro.mirasur.R.layout.fragment_settings);
      sKeys.put("layout/fragment_settings_bookshelves_0", es.velvitro.mirasur.R.layout.fragment_settings_bookshelves);
      sKeys.put("layout/fragment_settings_holds_0", es.velvitro.mirasur.R.layout.fragment_settings_holds);
      sKeys.put("layout/fragment_settings_mode_0", es.velvitro.mirasur.R.layout.fragment_settings_mode);
      sKeys.put("layout/fragment_settings_recommendations_0", es.velvitro.mirasur.R.layout.fragment_settings_recommendations);
      sKeys.put("layout/fragment_settings_screen_0", es.velvitro.mirasur.R.layout.fragment_settings_screen);
      sKeys.put("layout/fragment_visualization_0", es.velvitro.mirasur.R.layout.fragment_visualization);
      sKeys.put("layout/history_fragment_0", es.velvitro.mirasur.R.layout.history_fragment);
      sKeys.put("layout-large/item_history_0", es.velvitro.mirasur.R.layout.item_history);
      sKeys.put("layout/item_history_0", es.velvitro.mirasur.R.layout.item_history);
      sKeys.put("layout-large/item_hold_0", es.velvitro.mirasur.R.layout.item_hold);
      sKeys.put("layout/item_hold_0", es.velvitro.mirasur.R.layout.item_hold);
      sKeys.put("layout/item_visualization_0", es.velvitro.mirasur.R.layout.item_visualization);
      sKeys.put("layout/layout_custom_progress_dialog_0", es.velvitro.mirasur.R.layout.layout_custom_progress_dialog);
      sKeys.put("layout/notification_list_item_layout_0", es.velvitro.mirasur.R.layout.notification_list_item_layout);
      sKeys.put("layout/view_sleeping_binding_0", es.velvitro.mirasur.R.layout.view_sleeping_binding);
    }
  }

  /**
   * Takes several root views and consults only the first one's tag. A null or empty array returns
   * null before the layout id is looked up.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is checked, and only for layouts known to this mapper; a missing tag on it
      // throws, while the remaining views are not read here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
