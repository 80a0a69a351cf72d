/*
 * Wraps the views of the capture-and-translate layout so callers reach each one through a typed
 * field instead of calling findViewById themselves. Both inflate overloads build
 * R.layout.activity_capture_translate and pass its root to bind. bind looks up thirty-seven child
 * views by ID in a fixed order and calls the private constructor only after all of them are found.
 * If any lookup comes back empty, bind stops there and throws a NullPointerException naming that
 * resource, so no half-filled binding is ever returned.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.customview.CaptureEditView;
import com.raltevo.translatordevice.customview.SpeakView;

/**
 * All fields are final and set once in the private constructor. Only bind calls that constructor,
 * and only after every lookup has succeeded, so each public field is non-null for the life of the
 * binding.
 */
public final class ActivityCaptureTranslateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CaptureEditView captureEdit;

  /**
   * Layer is a ConstraintLayout helper that can translate, rotate or scale the views it references
   * as one group. Like the other Layer fields here, it is found by ID as an ordinary child of the
   * root.
   */
  @NonNull
  public final Layer constraintEdit;

  @NonNull
  public final Layer constraintTips;

  @NonNull
  public final TextView elapsedTime;

  @NonNull
  public final ImageView imgShow;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBottomTag;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivFloatTag;

  @NonNull
  public final ImageView ivFont;

  @NonNull
  public final ImageView ivHard;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final ShapeableImageView ivOpenTranslate;

  @NonNull
  public final ImageView ivRevoke;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ShapeableImageView ivStartImg;

  @NonNull
  public final Layer layerBottom;

  /**
   * This is a ConstraintLayout nested under the root, not the root itself. findChildViewById skips
   * the view it is called on, so this lookup can never return rootView.
   */
  @NonNull
  public final ConstraintLayout layerEdit;

  @NonNull
  public final View layerEditView;

  @NonNull
  public final RadioButton radioBlack;

  /**
   * The three RadioButtons are found by their own IDs rather than through this group, so callers
   * can reach each button directly.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioOrange;

  @NonNull
  public final RadioButton radioRed;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final SpeakView speakViewCir;

  @NonNull
  public final TextView translateSource;

  @NonNull
  public final TextView translateTag;

  @NonNull
  public final TextView tvAsrFrom;

  @NonNull
  public final TextView tvNetworkTips;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBgTips;

  @NonNull
  public final View viewBottomView;

  @NonNull
  public final View viewEdit;

  /**
   * The constructor checks nothing and only stores references. It is private so that every
   * instance comes through bind's checks.
   */
  private ActivityCaptureTranslateBinding(@NonNull ConstraintLayout rootView,
      @NonNull CaptureEditView captureEdit, @NonNull Layer constraintEdit,
      @NonNull Layer constraintTips, @NonNull TextView elapsedTime, @NonNull ImageView imgShow,
      @NonNull ImageView ivBack, @NonNull ImageView ivBottomTag, @NonNull ImageView ivCamera,
      @NonNull ImageView ivClose, @NonNull ImageView ivComment, @NonNull ImageView ivEdit,
      @NonNull ImageView ivFloatTag, @NonNull ImageView ivFont, @NonNull ImageView ivHard,
      @NonNull ImageView ivLabel, @NonNull ShapeableImageView ivOpenTranslate,
      @NonNull ImageView ivRevoke, @NonNull ImageView ivSave,
      @NonNull ShapeableImageView ivStartImg, @NonNull Layer layerBottom,
      @NonNull ConstraintLayout layerEdit, @NonNull View layerEditView,
      @NonNull RadioButton radioBlack, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton radioOrange, @NonNull RadioButton radioRed, @NonNull RecyclerView rcv,
      @NonNull SpeakView speakViewCir, @NonNull TextView translateSource,
      @NonNull TextView translateTag, @NonNull TextView tvAsrFrom, @NonNull TextView tvNetworkTips,
      @NonNull TextView tvTips, @NonNull TextView tvTitle, @NonNull View viewBgTips,
      @NonNull View viewBottomView, @NonNull View viewEdit) {
    this.rootView = rootView;
    this.captureEdit = captureEdit;
    this.constraintEdit = constraintEdit;
    this.constraintTips = constraintTips;
    this.elapsedTime = elapsedTime;
    this.imgShow = imgShow;
    this.ivBack = ivBack;
    this.ivBottomTag = ivBottomTag;
    this.ivCamera = ivCamera;
    this.ivClose = ivClose;
    this.ivComment = ivComment;
    this.ivEdit = ivEdit;
    this.ivFloatTag = ivFloatTag;
    this.ivFont = ivFont;
    this.ivHard = ivHard;
    this.ivLabel = ivLabel;
    this.ivOpenTranslate = ivOpenTranslate;
    this.ivRevoke = ivRevoke;
    this.ivSave = ivSave;
    this.ivStartImg = ivStartImg;
    this.layerBottom = layerBottom;
    this.layerEdit = layerEdit;
    this.layerEditView = layerEditView;
    this.radioBlack = radioBlack;
    this.radioGroup = radioGroup;
    this.radioOrange = radioOrange;
    this.radioRed = radioRed;
    this.rcv = rcv;
    this.speakViewCir = speakViewCir;
    this.translateSource = translateSource;
    this.translateTag = translateTag;
    this.tvAsrFrom = tvAsrFrom;
    this.tvNetworkTips = tvNetworkTips;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.viewBgTips = viewBgTips;
    this.viewBottomView = viewBottomView;
    this.viewEdit = viewEdit;
  }

  /**
   * This returns the same view that bind received, typed as the ConstraintLayout that bind cast it
   * to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false. LayoutInflater still builds the
    // root's layout params from a non-null parent, but does not return that parent as it would
    // when attaching. This way bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_capture_translate, parent, false);
    // true requires a non-null parent, because addView is called on it directly. The view is added
    // before bind runs, so if a child is missing the exception is thrown after the root is already
    // in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureTranslateBinding bind(@NonNull View rootView) {
    // id is declared outside the block and overwritten before each lookup. When a break leaves the
    // block, id still holds the ID of the view that was not found.
    int id;
    // Every failed check breaks out of this labeled block to the throw below and skips the
    // remaining lookups. Only the fully successful path returns from inside the block.
    missingId: {
      id = R.id.captureEdit;
      // findChildViewById searches the root's subtree but not the root, and returns null when
      // nothing matches. Its generic result is cast to the declared type at the assignment, so a
      // view of another class under this ID throws ClassCastException rather than reaching the
      // null check.
      CaptureEditView captureEdit = ViewBindings.findChildViewById(rootView, id);
      if (captureEdit == null) {
        break missingId;
      }

      id = R.id.constraintEdit;
      Layer constraintEdit = ViewBindings.findChildViewById(rootView, id);
      if (constraintEdit == null) {
        break missingId;
      }

      id = R.id.constraint_tips;
      Layer constraintTips = ViewBindings.findChildViewById(rootView, id);
      if (constraintTips == null) {
        break missingId;
      }

      id = R.id.elapsedTime;
      TextView elapsedTime = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTime == null) {
        break missingId;
      }

      id = R.id.imgShow;
      ImageView imgShow = ViewBindings.findChildViewById(rootView, id);
      if (imgShow == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBottomTag;
      ImageView ivBottomTag = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomTag == null) {
        break missingId;
      }

      id = R.id.ivCamera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivComment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivFloatTag;
      ImageView ivFloatTag = ViewBindings.findChildViewById(rootView, id);
      if (ivFloatTag == null) {
        break missingId;
      }

      id = R.id.iv_font;
      ImageView ivFont = ViewBindings.findChildViewById(rootView, id);
      if (ivFont == null) {
        break missingId;
      }

      id = R.id.iv_hard;
      ImageView ivHard = ViewBindings.findChildViewById(rootView, id);
      if (ivHard == null) {
        break missingId;
      }

      id = R.id.ivLabel;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.ivOpenTranslate;
      ShapeableImageView ivOpenTranslate = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenTranslate == null) {
        break missingId;
      }

      id = R.id.ivRevoke;
      ImageView ivRevoke = ViewBindings.findChildViewById(rootView, id);
      if (ivRevoke == null) {
        break missingId;
      }

      id = R.id.ivSave;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.ivStartImg;
      ShapeableImageView ivStartImg = ViewBindings.findChildViewById(rootView, id);
      if (ivStartImg == null) {
        break missingId;
      }

      id = R.id.layer_bottom;
      Layer layerBottom = ViewBindings.findChildViewById(rootView, id);
      if (layerBottom == null) {
        break missingId;
      }

      id = R.id.layerEdit;
      ConstraintLayout layerEdit = ViewBindings.findChildViewById(rootView, id);
      if (layerEdit == null) {
        break missingId;
      }

      id = R.id.layerEditView;
      View layerEditView = ViewBindings.findChildViewById(rootView, id);
      if (layerEditView == null) {
        break missingId;
      }

      // Lookups run in the alphabetical order of the field names, and the first failure is the one
      // reported. For example, if both radioBlack and radioGroup were absent, the message would
      // name radioBlack.
      id = R.id.radioBlack;
      RadioButton radioBlack = ViewBindings.findChildViewById(rootView, id);
      if (radioBlack == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioOrange;
      RadioButton radioOrange = ViewBindings.findChildViewById(rootView, id);
      if (radioOrange == null) {
        break missingId;
      }

      id = R.id.radioRed;
      RadioButton radioRed = ViewBindings.findChildViewById(rootView, id);
      if (radioRed == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.speakViewCir;
      SpeakView speakViewCir = ViewBindings.findChildViewById(rootView, id);
      if (speakViewCir == null) {
        break missingId;
      }

      id = R.id.translateSource;
      TextView translateSource = ViewBindings.findChildViewById(rootView, id);
      if (translateSource == null) {
        break missingId;
      }

      id = R.id.translateTag;
      TextView translateTag = ViewBindings.findChildViewById(rootView, id);
      if (translateTag == null) {
        break missingId;
      }

      id = R.id.tv_asrFrom;
      TextView tvAsrFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvAsrFrom == null) {
        break missingId;
      }

      id = R.id.tv_network_tips;
      TextView tvNetworkTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkTips == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewBgTips;
      View viewBgTips = ViewBindings.findChildViewById(rootView, id);
      if (viewBgTips == null) {
        break missingId;
      }

      id = R.id.viewBottomView;
      View viewBottomView = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomView == null) {
        break missingId;
      }

      id = R.id.viewEdit;
      View viewEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewEdit == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException rather than the missing-view error. Arguments must stay in the
      // constructor's parameter order: many neighbouring parameters share the ImageView or
      // TextView type, so swapping two of them would still compile.
      return new ActivityCaptureTranslateBinding((ConstraintLayout) rootView, captureEdit,
          constraintEdit, constraintTips, elapsedTime, imgShow, ivBack, ivBottomTag, ivCamera,
          ivClose, ivComment, ivEdit, ivFloatTag, ivFont, ivHard, ivLabel, ivOpenTranslate,
          ivRevoke, ivSave, ivStartImg, layerBottom, layerEdit, layerEditView, radioBlack,
          radioGroup, radioOrange, radioRed, rcv, speakViewCir, translateSource, translateTag,
          tvAsrFrom, tvNetworkTips, tvTips, tvTitle, viewBgTips, viewBottomView, viewEdit);
    }
    // Example: if captureEdit is found but nothing carries the constraintEdit ID, id still equals
    // R.id.constraintEdit here. getResourceName then gives the full "package:id/constraintEdit"
    // form, and that string is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
