/*
 * Binds the activity_summary_detail layout, which holds a back image and five text views under a
 * ConstraintLayout root. inflate creates the tree and passes its root to bind. bind resolves the
 * six children by id in declaration order and either throws for the first missing one or builds an
 * instance whose final fields hold them.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ActivitySummaryDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvEduce;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvSummarySource;

  @NonNull
  public final TextView tvSummaryTranslation;

  @NonNull
  public final TextView tvTranslation;

  /**
   * Private, so bind is the only way to get an instance, and every argument has passed its null
   * check first.
   */
  private ActivitySummaryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull TextView tvEduce, @NonNull TextView tvSource,
      @NonNull TextView tvSummarySource, @NonNull TextView tvSummaryTranslation,
      @NonNull TextView tvTranslation) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvEduce = tvEduce;
    this.tvSource = tvSource;
    this.tvSummarySource = tvSummarySource;
    this.tvSummaryTranslation = tvSummaryTranslation;
    this.tvTranslation = tvTranslation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySummaryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySummaryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so inflate returns the layout's root; parent, when given,
    // only supplies layout parameters until the attach below.
    View root = inflater.inflate(R.layout.activity_summary_detail, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySummaryDetailBinding bind(@NonNull View rootView) {
    // Look up each required child; break out with the id of the first missing one.
    int id;
    // For example, if iv_back, tvEduce and tv_source are found but tv_summary_source is not, id
    // holds R.id.tv_summary_source at the break and the last two lookups are skipped.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvEduce;
      // The generic lookup result is cast to TextView on assignment, so a view of another type
      // under this id throws ClassCastException instead of breaking out.
      TextView tvEduce = ViewBindings.findChildViewById(rootView, id);
      if (tvEduce == null) {
        break missingId;
      }

      id = R.id.tv_source;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_summary_source;
      TextView tvSummarySource = ViewBindings.findChildViewById(rootView, id);
      if (tvSummarySource == null) {
        break missingId;
      }

      id = R.id.tv_summary_translation;
      TextView tvSummaryTranslation = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryTranslation == null) {
        break missingId;
      }

      id = R.id.tv_translation;
      TextView tvTranslation = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslation == null) {
        break missingId;
      }

      // Only reached when all six lookups succeeded; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new ActivitySummaryDetailBinding((ConstraintLayout) rootView, ivBack, tvEduce,
          tvSource, tvSummarySource, tvSummaryTranslation, tvTranslation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
