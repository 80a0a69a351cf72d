/*
 * Inflates or wraps the activity_feed_back layout and holds direct references to its two text
 * inputs, its list and its four labels, so callers reach them without repeated lookups. Both
 * inflate overloads end in bind, which looks up each required view by id below the root and either
 * builds the holder or throws a NullPointerException naming the first id it could not find. The
 * root is kept private and exposed through getRoot, which a caller hands to setContentView or adds
 * to a container.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ActivityFeedBackBinding implements ViewBinding {
  /**
   * The layout's outermost view; bind casts the given root to ConstraintLayout, and here that cast
   * runs only after every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etContact;

  @NonNull
  public final EditText etFeedback;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvUpload;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityFeedBackBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etContact,
      @NonNull EditText etFeedback, @NonNull RecyclerView mRecyclerView,
      @NonNull TextView tvContact, @NonNull TextView tvFeedback, @NonNull TextView tvSubmit,
      @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.etContact = etContact;
    this.etFeedback = etFeedback;
    this.mRecyclerView = mRecyclerView;
    this.tvContact = tvContact;
    this.tvFeedback = tvFeedback;
    this.tvSubmit = tvSubmit;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root element are not turned into layout parameters,
    // and the result is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach: the parent, if given, still shapes the root's
    // layout parameters, and the call returns the layout root rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in a fixed order and stops at the first miss; with both et_contact and tv_upload
   * absent, the error names only et_contact and tv_upload is never looked up.
   */
  @NonNull
  public static ActivityFeedBackBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    missingId: {
      id = R.id.et_contact;
      EditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.et_feedback;
      EditText etFeedback = ViewBindings.findChildViewById(rootView, id);
      if (etFeedback == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; a root that is not a
      // ConstraintLayout throws a ClassCastException here.
      return new ActivityFeedBackBinding((ConstraintLayout) rootView, etContact, etFeedback,
          mRecyclerView, tvContact, tvFeedback, tvSubmit, tvUpload);
    }
    // Only reached through a break, so id is the one whose lookup returned null; getResourceName
    // turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
