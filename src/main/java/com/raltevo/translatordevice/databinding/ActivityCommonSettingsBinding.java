/*
 * Gives typed access to the three switches of the common settings layout. An inflate overload
 * inflates the layout resource and hands the root to bind. bind requires each switch id to resolve
 * under that root and then wraps them together with the ConstraintLayout root. If any switch id is
 * absent, bind throws instead of returning a partial binding.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ActivityCommonSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Switch swGender;

  @NonNull
  public final Switch swPressToPlayTts;

  @NonNull
  public final Switch swPressToTalk;

  /**
   * Only stores references: no checked state is read or changed, so the switches keep whatever
   * state the layout declares until a caller changes it.
   */
  private ActivityCommonSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Switch swGender, @NonNull Switch swPressToPlayTts, @NonNull Switch swPressToTalk) {
    this.rootView = rootView;
    this.swGender = swGender;
    this.swPressToPlayTts = swPressToPlayTts;
    this.swPressToTalk = swPressToTalk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, so it is not added to the parent twice
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_common_settings, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.sw_gender;
      // findChildViewById is generic, so if a view with this id exists but is not a Switch, the
      // assignment throws ClassCastException instead of reaching the null check.
      Switch swGender = ViewBindings.findChildViewById(rootView, id);
      if (swGender == null) {
        break missingId;
      }

      id = R.id.sw_press_to_play_tts;
      Switch swPressToPlayTts = ViewBindings.findChildViewById(rootView, id);
      if (swPressToPlayTts == null) {
        break missingId;
      }

      id = R.id.sw_press_to_talk;
      Switch swPressToTalk = ViewBindings.findChildViewById(rootView, id);
      if (swPressToTalk == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root element is not a ConstraintLayout
      // fails here with ClassCastException.
      return new ActivityCommonSettingsBinding((ConstraintLayout) rootView, swGender,
          swPressToPlayTts, swPressToTalk);
    }
    // Resources.getResourceName turns the stored integer id into a readable resource name; it
    // throws Resources.NotFoundException for an id it does not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
