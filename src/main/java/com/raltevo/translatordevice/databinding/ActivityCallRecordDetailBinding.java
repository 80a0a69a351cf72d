/*
 * Binds the activity_call_record_detail layout to six typed child views. Inflate creates the root
 * view, and bind resolves each required id in order: ib_play, layer_bottom, mRcv, seek,
 * tv_duration, then tv_progress. It stops at the first id not found and throws with that id's
 * resource name. Otherwise it passes all six views to the private constructor, which stores them
 * in final fields.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ActivityCallRecordDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibPlay;

  @NonNull
  public final Layer layerBottom;

  @NonNull
  public final RecyclerView mRcv;

  @NonNull
  public final SeekBar seek;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvProgress;

  /**
   * Two parameters are TextView-typed (tvDuration, then tvProgress), so their order here and in
   * bind must agree. Swapping them would compile but fill each field with the other view.
   */
  private ActivityCallRecordDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibPlay, @NonNull Layer layerBottom, @NonNull RecyclerView mRcv,
      @NonNull SeekBar seek, @NonNull TextView tvDuration, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.ibPlay = ibPlay;
    this.layerBottom = layerBottom;
    this.mRcv = mRcv;
    this.seek = seek;
    this.tvDuration = tvDuration;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact root given to bind.
    return rootView;
  }

  @NonNull
  public static ActivityCallRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but attaching false lets the inflater size the root for that container. The
    // explicit addView below then attaches it, and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_call_record_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any id absent from the inflated layout makes this throw rather than return.
    return bind(root);
  }

  @NonNull
  public static ActivityCallRecordDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup assigns id first and breaks out on null, so the code after this block sees the
    // id that failed.
    missingId: {
      id = R.id.ib_play;
      // The result is cast to ImageButton on assignment. A child with this id but of another class
      // throws ClassCastException instead of being reported as missing.
      ImageButton ibPlay = ViewBindings.findChildViewById(rootView, id);
      if (ibPlay == null) {
        break missingId;
      }

      id = R.id.layer_bottom;
      Layer layerBottom = ViewBindings.findChildViewById(rootView, id);
      if (layerBottom == null) {
        break missingId;
      }

      id = R.id.mRcv;
      RecyclerView mRcv = ViewBindings.findChildViewById(rootView, id);
      if (mRcv == null) {
        break missingId;
      }

      id = R.id.seek;
      SeekBar seek = ViewBindings.findChildViewById(rootView, id);
      if (seek == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // Checked last, so when several ids are missing, only the earliest in this order is
      // reported.
      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. rootView must be a ConstraintLayout for the
      // cast to succeed.
      return new ActivityCallRecordDetailBinding((ConstraintLayout) rootView, ibPlay, layerBottom,
          mRcv, seek, tvDuration, tvProgress);
    }
    // For example, if seek is absent, the first three lookups pass, id is R.id.seek at the break,
    // and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
