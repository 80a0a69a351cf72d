/*
 * Maps inflated layouts to their binding classes for Android data binding. A static table turns
 * each layout resource id into a local id from 1 to 15. getDataBinder switches on that id, checks
 * the root view's tag against the expected "layout/<name>_0" string and builds the matching
 * *BindingImpl. getLayoutId goes the other way, from a tag string to a resource id, through a
 * separate map that is built on first use, and convertBrIdToString names binding variable ids. The
 * table, the switch and the tag map must all list the same fifteen layouts, and
 * collectDependencies adds the base adapters mapper next to this one.
 */
package com.raltevo.translatordevice;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raltevo.translatordevice.databinding.DialogCaptureNoResponseBindingImpl;
import com.raltevo.translatordevice.databinding.DialogDeleteRecordBindingImpl;
import com.raltevo.translatordevice.databinding.DialogEditRecordTitleBindingImpl;
import com.raltevo.translatordevice.databinding.DialogExportRecordBindingImpl;
import com.raltevo.translatordevice.databinding.DialogPromptBindingImpl;
import com.raltevo.translatordevice.databinding.DialogServerNodeBindingImpl;
import com.raltevo.translatordevice.databinding.DialogTextTipsBindingImpl;
import com.raltevo.translatordevice.databinding.FragmentNetWorkCallBindingImpl;
import com.raltevo.translatordevice.databinding.IndicateLayout2BindingImpl;
import com.raltevo.translatordevice.databinding.IndicateLayoutBindingImpl;
import com.raltevo.translatordevice.databinding.ItemTwsUpgradationBindingImpl;
import com.raltevo.translatordevice.databinding.ItemXpopuRecordDetailBindingImpl;
import com.raltevo.translatordevice.databinding.LoginFrameBindingImpl;
import com.raltevo.translatordevice.databinding.OfflineDownDialogBindingImpl;
import com.raltevo.translatordevice.databinding.SearchLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every lookup reads static tables, so instances are interchangeable.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * reads 0 as "not one of these layouts"; keep any new id positive and distinct from the rest.
   */
  private static final int LAYOUT_DIALOGCAPTURENORESPONSE = 1;

  private static final int LAYOUT_DIALOGDELETERECORD = 2;

  private static final int LAYOUT_DIALOGEDITRECORDTITLE = 3;

  private static final int LAYOUT_DIALOGEXPORTRECORD = 4;

  private static final int LAYOUT_DIALOGPROMPT = 5;

  private static final int LAYOUT_DIALOGSERVERNODE = 6;

  private static final int LAYOUT_DIALOGTEXTTIPS = 7;

  private static final int LAYOUT_FRAGMENTNETWORKCALL = 8;

  private static final int LAYOUT_INDICATELAYOUT = 9;

  private static final int LAYOUT_INDICATELAYOUT2 = 10;

  private static final int LAYOUT_ITEMTWSUPGRADATION = 11;

  private static final int LAYOUT_ITEMXPOPURECORDDETAIL = 12;

  private static final int LAYOUT_LOGINFRAME = 13;

  private static final int LAYOUT_OFFLINEDOWNDIALOG = 14;

  private static final int LAYOUT_SEARCHLAYOUT = 15;

  /**
   * Resource id to local id table, sized for the fifteen entries below and filled once when the
   * class loads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Each entry here needs a matching case in getDataBinder and a tag entry in
    // InnerLayoutIdLookup. Without the case the layout falls through to null; without the tag
    // entry getLayoutId cannot find it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltevo.translatordevice.R.layout.dialog_capture_no_response, LAYOUT_DIALOGCAPTURENORESPONSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltevo.translatordevice.R.layout.dialog_delete_record, LAYOUT_DIALOGDELETERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltevo.translatordevice.R.layout.dialog_edit_record_title, LAYOUT_DIALOGEDITRECORDTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltevo.translatordevice.R.layout.dialog_export_record, LAYOUT_DIALOGEXPORTRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltevo.translatordevice.R.layout.dialog_prompt, LAYOUT_DIALOGPROMPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltevo.translatordevice.R.layout.dialog_server_node, LAYOUT_DIALOGSERVERNODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltevo.translatordevice.R.layout.dialog_text_tips, LAYOUT_DIALOGTEXTTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltevo.translatordevice.R.layout.fragment_net_work_call, LAYOUT_FRAGMENTNETWORKCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltevo.translatordevice.R.layout.indicate_layout, LAYOUT_INDICATELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltevo.translatordevice.R.layout.indicate_layout2, LAYOUT_INDICATELAYOUT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltevo.translatordevice.R.layout.item_tws_upgradation, LAYOUT_ITEMTWSUPGRADATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltevo.translatordevice.R.layout.item_xpopu_record_detail, LAYOUT_ITEMXPOPURECORDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltevo.translatordevice.R.layout.login_frame, LAYOUT_LOGINFRAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltevo.translatordevice.R.layout.offline_down_dialog, LAYOUT_OFFLINEDOWNDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raltevo.translatordevice.R.layout.search_layout, LAYOUT_SEARCHLAYOUT);
  }

  /**
   * Builds the binding for a single-root layout: a layout id not in the table gives null, while a
   * known one demands a matching root tag or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: layoutId R.layout.dialog_prompt gives 5, which selects the dialog_prompt case; an
    // unregistered id gives 0 and goes straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag cannot match any layout, so it is rejected with a RuntimeException before the
      // switch.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the single "_0" tag for its layout, and throws
      // IllegalArgumentException quoting the received tag for anything else, such as a tag
      // belonging to another layout.
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGCAPTURENORESPONSE: {
          // equals is called on the literal, so a non-String tag simply fails the match and
          // reaches the throw below.
          if ("layout/dialog_capture_no_response_0".equals(tag)) {
            return new DialogCaptureNoResponseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_capture_no_response is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELETERECORD: {
          if ("layout/dialog_delete_record_0".equals(tag)) {
            return new DialogDeleteRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete_record is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEDITRECORDTITLE: {
          if ("layout/dialog_edit_record_title_0".equals(tag)) {
            return new DialogEditRecordTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_record_title is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXPORTRECORD: {
          if ("layout/dialog_export_record_0".equals(tag)) {
            return new DialogExportRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_export_record is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROMPT: {
          if ("layout/dialog_prompt_0".equals(tag)) {
            return new DialogPromptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_prompt is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSERVERNODE: {
          if ("layout/dialog_server_node_0".equals(tag)) {
            return new DialogServerNodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_server_node is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTEXTTIPS: {
          if ("layout/dialog_text_tips_0".equals(tag)) {
            return new DialogTextTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_text_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNETWORKCALL: {
          if ("layout/fragment_net_work_call_0".equals(tag)) {
            return new FragmentNetWorkCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_net_work_call is invalid. Received: " + tag);
        }
        case  LAYOUT_INDICATELAYOUT: {
          if ("layout/indicate_layout_0".equals(tag)) {
            return new IndicateLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for indicate_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INDICATELAYOUT2: {
          if ("layout/indicate_layout2_0".equals(tag)) {
            return new IndicateLayout2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for indicate_layout2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTWSUPGRADATION: {
          if ("layout/item_tws_upgradation_0".equals(tag)) {
            return new ItemTwsUpgradationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tws_upgradation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMXPOPURECORDDETAIL: {
          if ("layout/item_xpopu_record_detail_0".equals(tag)) {
            return new ItemXpopuRecordDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_xpopu_record_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINFRAME: {
          if ("layout/login_frame_0".equals(tag)) {
            return new LoginFrameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_frame is invalid. Received: " + tag);
        }
        case  LAYOUT_OFFLINEDOWNDIALOG: {
          if ("layout/offline_down_dialog_0".equals(tag)) {
            return new OfflineDownDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for offline_down_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHLAYOUT: {
          if ("layout/search_layout_0".equals(tag)) {
            return new SearchLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the layout id is not in the table, since every local id stored there has a case
    // above.
    return null;
  }

  /**
   * Multi-root variant: none of these layouts is handled this way, so after the argument and tag
   * checks it returns null for every input that does not throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked; a known layout whose first view has no tag still
      // throws, as in the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag to its layout resource id. For example, "layout/login_frame_0"
   * yields R.layout.login_frame, while null or an unknown tag yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access here runs InnerLayoutIdLookup's static block, so the map is built only when
    // a tag lookup is first needed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a missing (null) Integer would throw, hence the explicit check that maps it to 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids it lacks, so only 0 maps to a name ("_all") and every
    // other id yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The one dependency is the base adapters mapper from the data binding library, and the list
    // is sized 1 to match.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its table is built on the first use of sKeys, not when the outer mapper loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 matches BR._all, the only binding variable id this module defines.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag to resource id table used only by getLayoutId; its keys are the same "layout/<name>_0"
   * strings that the switch in getDataBinder accepts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      // Keep these keys identical to the literals in getDataBinder; a mismatch makes getLayoutId
      // return 0 for a tag that getDataBinder would accept.
      sKeys.put("layout/dialog_capture_no_response_0", com.raltevo.translatordevice.R.layout.dialog_capture_no_response);
      sKeys.put("layout/dialog_delete_record_0", com.raltevo.translatordevice.R.layout.dialog_delete_record);
      sKeys.put("layout/dialog_edit_record_title_0", com.raltevo.translatordevice.R.layout.dialog_edit_record_title);
      sKeys.put("layout/dialog_export_record_0", com.raltevo.translatordevice.R.layout.dialog_export_record);
      sKeys.put("layout/dialog_prompt_0", com.raltevo.translatordevice.R.layout.dialog_prompt);
      sKeys.put("layout/dialog_server_node_0", com.raltevo.translatordevice.R.layout.dialog_server_node);
      sKeys.put("layout/dialog_text_tips_0", com.raltevo.translatordevice.R.layout.dialog_text_tips);
      sKeys.put("layout/fragment_net_work_call_0", com.raltevo.translatordevice.R.layout.fragment_net_work_call);
      sKeys.put("layout/indicate_layout_0", com.raltevo.translatordevice.R.layout.indicate_layout);
      sKeys.put("layout/indicate_layout2_0", com.raltevo.translatordevice.R.layout.indicate_layout2);
      sKeys.put("layout/item_tws_upgradation_0", com.raltevo.translatordevice.R.layout.item_tws_upgradation);
      sKeys.put("layout/item_xpopu_record_detail_0", com.raltevo.translatordevice.R.layout.item_xpopu_record_detail);
      sKeys.put("layout/login_frame_0", com.raltevo.translatordevice.R.layout.login_frame);
      sKeys.put("layout/offline_down_dialog_0", com.raltevo.translatordevice.R.layout.offline_down_dialog);
      sKeys.put("layout/search_layout_0", com.raltevo.translatordevice.R.layout.search_layout);
    }
  }
}
