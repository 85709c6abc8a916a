/*
 * Resolves Android data binding objects for this app's layouts. getDataBinder first turns a layout
 * resource id into a small private constant through INTERNAL_LAYOUT_ID_LOOKUP. It then switches on
 * that constant, checks the root view's tag against the expected "layout/<name>_0" string and
 * builds the matching binding class. getLayoutId runs the reverse path, from such a tag back to
 * the resource id, through InnerLayoutIdLookup. The constants, lookup entries, switch cases and
 * tag strings must stay in step, or a layout is ignored or rejected.
 */
package com.norneren.streetscenes;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xebz.ak3dsjjjdu.R;
import com.norneren.streetscenes.databinding.ActivityLgAboutBindingImpl;
import com.norneren.streetscenes.databinding.ActivityLgAgreementBindingImpl;
import com.norneren.streetscenes.databinding.ActivityLgDongTingSplaseBindingImpl;
import com.norneren.streetscenes.databinding.ActivityLgFeedbackBindingImpl;
import com.norneren.streetscenes.databinding.ActivityLgLoginBindingImpl;
import com.norneren.streetscenes.databinding.ActivityLgMainBindingImpl;
import com.norneren.streetscenes.databinding.ActivityLgPayBindingImpl;
import com.norneren.streetscenes.databinding.ActivityLgPoiStreetBindingImpl;
import com.norneren.streetscenes.databinding.ActivityLgRegisBindingImpl;
import com.norneren.streetscenes.databinding.ActivityLgSearcBindingImpl;
import com.norneren.streetscenes.databinding.ActivityLgSharBindingImpl;
import com.norneren.streetscenes.databinding.ActivityLgVistaBindingImpl;
import com.norneren.streetscenes.databinding.FragmentFirstWorldBindingImpl;
import com.norneren.streetscenes.databinding.FragmentHomeBindingImpl;
import com.norneren.streetscenes.databinding.FragmentLgHometownBindingImpl;
import com.norneren.streetscenes.databinding.FragmentLgMineBindingImpl;
import com.norneren.streetscenes.databinding.FragmentLgVistaBindingImpl;
import com.norneren.streetscenes.databinding.FragmentMapBindingImpl;
import com.norneren.streetscenes.databinding.FragmentPoiStreetBindingImpl;
import com.norneren.streetscenes.databinding.FragmentStreetBindingImpl;
import com.norneren.streetscenes.databinding.FragmentVrBindingImpl;
import com.norneren.streetscenes.databinding.FragmentVrListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The constants run from 1 to 22 with no gaps and none is 0, because 0 is what
   * INTERNAL_LAYOUT_ID_LOOKUP returns for a resource id it does not hold.
   */
  private static final int LAYOUT_ACTIVITYLGABOUT = 1;

  private static final int LAYOUT_ACTIVITYLGAGREEMENT = 2;

  private static final int LAYOUT_ACTIVITYLGDONGTINGSPLASE = 3;

  private static final int LAYOUT_ACTIVITYLGFEEDBACK = 4;

  private static final int LAYOUT_ACTIVITYLGLOGIN = 5;

  private static final int LAYOUT_ACTIVITYLGMAIN = 6;

  private static final int LAYOUT_ACTIVITYLGPAY = 7;

  private static final int LAYOUT_ACTIVITYLGPOISTREET = 8;

  private static final int LAYOUT_ACTIVITYLGREGIS = 9;

  private static final int LAYOUT_ACTIVITYLGSEARC = 10;

  private static final int LAYOUT_ACTIVITYLGSHAR = 11;

  private static final int LAYOUT_ACTIVITYLGVISTA = 12;

  private static final int LAYOUT_FRAGMENTFIRSTWORLD = 13;

  private static final int LAYOUT_FRAGMENTHOME = 14;

  private static final int LAYOUT_FRAGMENTLGHOMETOWN = 15;

  private static final int LAYOUT_FRAGMENTLGMINE = 16;

  private static final int LAYOUT_FRAGMENTLGVISTA = 17;

  private static final int LAYOUT_FRAGMENTMAP = 18;

  private static final int LAYOUT_FRAGMENTPOISTREET = 19;

  private static final int LAYOUT_FRAGMENTSTREET = 20;

  private static final int LAYOUT_FRAGMENTVR = 21;

  private static final int LAYOUT_FRAGMENTVRLIST = 22;

  /**
   * Maps each R.layout resource id to one of the constants above; the capacity of 22 matches the
   * number of entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // Each put pairs a resource id with the constant whose case in getDataBinder builds that
    // layout's binding; if two layouts were swapped here, the tag check in the receiving case
    // would fail and throw IllegalArgumentException.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lg_about, LAYOUT_ACTIVITYLGABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lg_agreement, LAYOUT_ACTIVITYLGAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lg_dong_ting_splase, LAYOUT_ACTIVITYLGDONGTINGSPLASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lg_feedback, LAYOUT_ACTIVITYLGFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lg_login, LAYOUT_ACTIVITYLGLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lg_main, LAYOUT_ACTIVITYLGMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lg_pay, LAYOUT_ACTIVITYLGPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lg_poi_street, LAYOUT_ACTIVITYLGPOISTREET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lg_regis, LAYOUT_ACTIVITYLGREGIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lg_searc, LAYOUT_ACTIVITYLGSEARC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lg_shar, LAYOUT_ACTIVITYLGSHAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lg_vista, LAYOUT_ACTIVITYLGVISTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_first_world, LAYOUT_FRAGMENTFIRSTWORLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lg_hometown, LAYOUT_FRAGMENTLGHOMETOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lg_mine, LAYOUT_FRAGMENTLGMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lg_vista, LAYOUT_FRAGMENTLGVISTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map, LAYOUT_FRAGMENTMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_poi_street, LAYOUT_FRAGMENTPOISTREET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_street, LAYOUT_FRAGMENTSTREET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vr, LAYOUT_FRAGMENTVR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vr_list, LAYOUT_FRAGMENTVRLIST);
  }

  /**
   * Builds the binding for a single-root layout. For example, R.layout.fragment_map looks up to
   * 18, so the LAYOUT_FRAGMENTMAP case runs. Only a root tagged "layout/fragment_map_0" yields a
   * FragmentMapBindingImpl, and any other tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a key it does not contain, so an unknown resource id comes
    // out as 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Stored values are 1 through 22, so a positive result means the layout is one this mapper
    // handles; otherwise the tag is never read and null is returned.
    if(localizedLayoutId > 0) {
      // For a handled layout, a root view with no tag is treated as an error rather than a null
      // result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every value stored in INTERNAL_LAYOUT_ID_LOOKUP has a case below, and each case either
      // returns or throws, so the final return is reached only for unknown layouts.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLGABOUT: {
          // The literal is the receiver of equals, so a tag that is not a String just fails the
          // match and reaches the exception below instead of causing a ClassCastException.
          if ("layout/activity_lg_about_0".equals(tag)) {
            return new ActivityLgAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lg_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLGAGREEMENT: {
          if ("layout/activity_lg_agreement_0".equals(tag)) {
            return new ActivityLgAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lg_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLGDONGTINGSPLASE: {
          if ("layout/activity_lg_dong_ting_splase_0".equals(tag)) {
            return new ActivityLgDongTingSplaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lg_dong_ting_splase is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLGFEEDBACK: {
          if ("layout/activity_lg_feedback_0".equals(tag)) {
            return new ActivityLgFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lg_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLGLOGIN: {
          if ("layout/activity_lg_login_0".equals(tag)) {
            return new ActivityLgLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lg_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLGMAIN: {
          if ("layout/activity_lg_main_0".equals(tag)) {
            return new ActivityLgMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lg_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLGPAY: {
          if ("layout/activity_lg_pay_0".equals(tag)) {
            return new ActivityLgPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lg_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLGPOISTREET: {
          if ("layout/activity_lg_poi_street_0".equals(tag)) {
            return new ActivityLgPoiStreetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lg_poi_street is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLGREGIS: {
          if ("layout/activity_lg_regis_0".equals(tag)) {
            return new ActivityLgRegisBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lg_regis is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLGSEARC: {
          if ("layout/activity_lg_searc_0".equals(tag)) {
            return new ActivityLgSearcBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lg_searc is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLGSHAR: {
          if ("layout/activity_lg_shar_0".equals(tag)) {
            return new ActivityLgSharBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lg_shar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLGVISTA: {
          if ("layout/activity_lg_vista_0".equals(tag)) {
            return new ActivityLgVistaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lg_vista is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIRSTWORLD: {
          if ("layout/fragment_first_world_0".equals(tag)) {
            return new FragmentFirstWorldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_first_world is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLGHOMETOWN: {
          if ("layout/fragment_lg_hometown_0".equals(tag)) {
            return new FragmentLgHometownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lg_hometown is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLGMINE: {
          if ("layout/fragment_lg_mine_0".equals(tag)) {
            return new FragmentLgMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lg_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLGVISTA: {
          if ("layout/fragment_lg_vista_0".equals(tag)) {
            return new FragmentLgVistaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lg_vista is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAP: {
          if ("layout/fragment_map_0".equals(tag)) {
            return new FragmentMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOISTREET: {
          if ("layout/fragment_poi_street_0".equals(tag)) {
            return new FragmentPoiStreetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_poi_street is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTREET: {
          if ("layout/fragment_street_0".equals(tag)) {
            return new FragmentStreetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_street is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVR: {
          if ("layout/fragment_vr_0".equals(tag)) {
            return new FragmentVrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vr is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVRLIST: {
          if ("layout/fragment_vr_list_0".equals(tag)) {
            return new FragmentVrListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vr_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from INTERNAL_LAYOUT_ID_LOOKUP; null signals that this
    // mapper has no binding for it.
    return null;
  }

  /**
   * Multi-root variant: a null or empty array returns null before any lookup, and a handled layout
   * still needs a tag on its first view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is checked for a tag; the other views are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a handled layout whose first view is tagged still ends at the
      // null return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of getDataBinder's tag check: "layout/fragment_home_0" gives R.layout.fragment_home,
   * while a null or unrecognised tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns before InnerLayoutIdLookup is touched, so it does not force that class to
    // initialise.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check avoids a NullPointerException from unboxing when the tag is not in the map.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only binding id 0 has a name, "_all"; SparseArray.get returns null for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the data binding library's base-adapters mapper as the single dependency; a new instance
   * is created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class is initialised on first use of its field, so each table here is built
   * only when the method that reads it first runs.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Keys are the root-view tag strings tested in getDataBinder, and values are resource ids, the
   * opposite direction to INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 22 gives HashMap a table of 32 with a resize threshold of 24, so the
     * 22 entries below fit without rehashing.
     */
    private static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      // Each tag string must match exactly the literal tested for the same layout in
      // getDataBinder, or getLayoutId and getDataBinder will disagree about a layout's tag.
      sKeys.put("layout/activity_lg_about_0", R.layout.activity_lg_about);
      sKeys.put("layout/activity_lg_agreement_0", R.layout.activity_lg_agreement);
      sKeys.put("layout/activity_lg_dong_ting_splase_0", R.layout.activity_lg_dong_ting_splase);
      sKeys.put("layout/activity_lg_feedback_0", R.layout.activity_lg_feedback);
      sKeys.put("layout/activity_lg_login_0", R.layout.activity_lg_login);
      sKeys.put("layout/activity_lg_main_0", R.layout.activity_lg_main);
      sKeys.put("layout/activity_lg_pay_0", R.layout.activity_lg_pay);
      sKeys.put("layout/activity_lg_poi_street_0", R.layout.activity_lg_poi_street);
      sKeys.put("layout/activity_lg_regis_0", R.layout.activity_lg_regis);
      sKeys.put("layout/activity_lg_searc_0", R.layout.activity_lg_searc);
      sKeys.put("layout/activity_lg_shar_0", R.layout.activity_lg_shar);
      sKeys.put("layout/activity_lg_vista_0", R.layout.activity_lg_vista);
      sKeys.put("layout/fragment_first_world_0", R.layout.fragment_first_world);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_lg_hometown_0", R.layout.fragment_lg_hometown);
      sKeys.put("layout/fragment_lg_mine_0", R.layout.fragment_lg_mine);
      sKeys.put("layout/fragment_lg_vista_0", R.layout.fragment_lg_vista);
      sKeys.put("layout/fragment_map_0", R.layout.fragment_map);
      sKeys.put("layout/fragment_poi_street_0", R.layout.fragment_poi_street);
      sKeys.put("layout/fragment_street_0", R.layout.fragment_street);
      sKeys.put("layout/fragment_vr_0", R.layout.fragment_vr);
      sKeys.put("layout/fragment_vr_list_0", R.layout.fragment_vr_list);
    }
  }
}
