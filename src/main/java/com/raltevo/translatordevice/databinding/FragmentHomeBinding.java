/*
 * Binds the fragment_home layout to typed references for 32 required child views: image views,
 * Layer helpers, progress bars, RecyclerViews, text views and plain views under a ConstraintLayout
 * root. inflate builds the tree without attaching it, attaches it on request, then hands the root
 * to bind. bind looks up each view by id in field order and either builds the holder with all of
 * them or throws as soon as one is missing. The holder only keeps references; configuring the
 * views, such as giving the lists adapters, is left to the caller.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

/**
 * Instances are created only through bind, and all fields are final and non-null, so a caller
 * never needs to check a field for null.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView ivCustome;

  @NonNull
  public final ImageView ivCustomeNum;

  @NonNull
  public final ImageView ivHeat;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivItour;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivSettingNum;

  /**
   * Layer is a View subclass from the ConstraintLayout helper package, so it carries an id and is
   * found by the same lookup as ordinary children.
   */
  @NonNull
  public final Layer layer;

  @NonNull
  public final Layer layerChat;

  @NonNull
  public final Layer layerChat2;

  @NonNull
  public final Layer layerElectric;

  @NonNull
  public final Layer layerList;

  /**
   * The two ProgressBar fields are found like any other child view; nothing here sets their
   * progress or range.
   */
  @NonNull
  public final ProgressBar leftProgress;

  /**
   * None of the three RecyclerView fields gets an adapter or layout manager here; the caller must
   * supply both before the lists show anything.
   */
  @NonNull
  public final RecyclerView rc;

  @NonNull
  public final RecyclerView rcBase;

  @NonNull
  public final RecyclerView rcHigh;

  @NonNull
  public final ProgressBar rightProgress;

  @NonNull
  public final TextView textLeft;

  @NonNull
  public final TextView textRight;

  @NonNull
  public final TextView tvBase;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvHigh;

  @NonNull
  public final TextView tvItour;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewB1;

  @NonNull
  public final View viewB2;

  /**
   * The parameters must match the field list one for one in type and order; bind passes them in
   * the same order it looks them up.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull ImageView ivCustome, @NonNull ImageView ivCustomeNum, @NonNull ImageView ivHeat,
      @NonNull ImageView ivIcon, @NonNull ImageView ivItour, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull ImageView ivSettingNum, @NonNull Layer layer,
      @NonNull Layer layerChat, @NonNull Layer layerChat2, @NonNull Layer layerElectric,
      @NonNull Layer layerList, @NonNull ProgressBar leftProgress, @NonNull RecyclerView rc,
      @NonNull RecyclerView rcBase, @NonNull RecyclerView rcHigh,
      @NonNull ProgressBar rightProgress, @NonNull TextView textLeft, @NonNull TextView textRight,
      @NonNull TextView tvBase, @NonNull TextView tvConnect, @NonNull TextView tvHigh,
      @NonNull TextView tvItour, @NonNull TextView tvLeft, @NonNull TextView tvName,
      @NonNull TextView tvRight, @NonNull TextView tvStatus, @NonNull TextView tvTitle,
      @NonNull View viewB1, @NonNull View viewB2) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.ivCustome = ivCustome;
    this.ivCustomeNum = ivCustomeNum;
    this.ivHeat = ivHeat;
    this.ivIcon = ivIcon;
    this.ivItour = ivItour;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivSettingNum = ivSettingNum;
    this.layer = layer;
    this.layerChat = layerChat;
    this.layerChat2 = layerChat2;
    this.layerElectric = layerElectric;
    this.layerList = layerList;
    this.leftProgress = leftProgress;
    this.rc = rc;
    this.rcBase = rcBase;
    this.rcHigh = rcHigh;
    this.rightProgress = rightProgress;
    this.textLeft = textLeft;
    this.textRight = textRight;
    this.tvBase = tvBase;
    this.tvConnect = tvConnect;
    this.tvHigh = tvHigh;
    this.tvItour = tvItour;
    this.tvLeft = tvLeft;
    this.tvName = tvName;
    this.tvRight = tvRight;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.viewB1 = viewB1;
    this.viewB2 = viewB2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the views with no parent, so the root gets no layout params from a container until a
   * caller adds it to one.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout's root instead of parent, which lets bind cast
    // it to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A true flag needs a non-null parent; with null, addView throws a NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each of the 32 lookups either assigns a local and falls through, or breaks to the throw
    // after this block. With 32 steps, a layout that lacks several ids reports only the first one
    // in this order, so fixing one id can expose the next on a later run.
    missingId: {
      id = R.id.bg_view;
      // findChildViewById searches the views below rootView, not only its direct children, and its
      // generic return is cast to the target type on assignment, so a view with the right id but
      // an incompatible class throws ClassCastException.
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.iv_custome;
      ImageView ivCustome = ViewBindings.findChildViewById(rootView, id);
      if (ivCustome == null) {
        break missingId;
      }

      id = R.id.iv_custome_num;
      ImageView ivCustomeNum = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomeNum == null) {
        break missingId;
      }

      id = R.id.iv_heat;
      ImageView ivHeat = ViewBindings.findChildViewById(rootView, id);
      if (ivHeat == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_itour;
      ImageView ivItour = ViewBindings.findChildViewById(rootView, id);
      if (ivItour == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_setting_num;
      ImageView ivSettingNum = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingNum == null) {
        break missingId;
      }

      // The Layer lookups sit between the image views and the progress bars; if, say, layer_chat2
      // is missing, id equals R.id.layer_chat2 when the block exits and that name appears in the
      // message.
      id = R.id.layer;
      Layer layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = R.id.layer_chat;
      Layer layerChat = ViewBindings.findChildViewById(rootView, id);
      if (layerChat == null) {
        break missingId;
      }

      id = R.id.layer_chat2;
      Layer layerChat2 = ViewBindings.findChildViewById(rootView, id);
      if (layerChat2 == null) {
        break missingId;
      }

      id = R.id.layer_electric;
      Layer layerElectric = ViewBindings.findChildViewById(rootView, id);
      if (layerElectric == null) {
        break missingId;
      }

      id = R.id.layer_list;
      Layer layerList = ViewBindings.findChildViewById(rootView, id);
      if (layerList == null) {
        break missingId;
      }

      id = R.id.left_progress;
      ProgressBar leftProgress = ViewBindings.findChildViewById(rootView, id);
      if (leftProgress == null) {
        break missingId;
      }

      // rc, rc_base and rc_high are looked up one after another, so a missing list view is
      // reported before any text view is checked.
      id = R.id.rc;
      RecyclerView rc = ViewBindings.findChildViewById(rootView, id);
      if (rc == null) {
        break missingId;
      }

      id = R.id.rc_base;
      RecyclerView rcBase = ViewBindings.findChildViewById(rootView, id);
      if (rcBase == null) {
        break missingId;
      }

      id = R.id.rc_high;
      RecyclerView rcHigh = ViewBindings.findChildViewById(rootView, id);
      if (rcHigh == null) {
        break missingId;
      }

      id = R.id.right_progress;
      ProgressBar rightProgress = ViewBindings.findChildViewById(rootView, id);
      if (rightProgress == null) {
        break missingId;
      }

      id = R.id.text_left;
      TextView textLeft = ViewBindings.findChildViewById(rootView, id);
      if (textLeft == null) {
        break missingId;
      }

      id = R.id.text_right;
      TextView textRight = ViewBindings.findChildViewById(rootView, id);
      if (textRight == null) {
        break missingId;
      }

      id = R.id.tv_base;
      TextView tvBase = ViewBindings.findChildViewById(rootView, id);
      if (tvBase == null) {
        break missingId;
      }

      id = R.id.tv_connect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tv_high;
      TextView tvHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvHigh == null) {
        break missingId;
      }

      id = R.id.tv_itour;
      TextView tvItour = ViewBindings.findChildViewById(rootView, id);
      if (tvItour == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_b1;
      View viewB1 = ViewBindings.findChildViewById(rootView, id);
      if (viewB1 == null) {
        break missingId;
      }

      id = R.id.view_b2;
      View viewB2 = ViewBindings.findChildViewById(rootView, id);
      if (viewB2 == null) {
        break missingId;
      }

      // Only reached after all 32 lookups succeed; the cast requires the fragment_home root to be
      // a ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentHomeBinding((ConstraintLayout) rootView, bgView, ivCustome, ivCustomeNum,
          ivHeat, ivIcon, ivItour, ivLeft, ivRight, ivSettingNum, layer, layerChat, layerChat2,
          layerElectric, layerList, leftProgress, rc, rcBase, rcHigh, rightProgress, textLeft,
          textRight, tvBase, tvConnect, tvHigh, tvItour, tvLeft, tvName, tvRight, tvStatus, tvTitle,
          viewB1, viewB2);
    }
    // id still holds the failed lookup's value, so for a missing view_b2 the message ends in the
    // full package:id/view_b2 resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
