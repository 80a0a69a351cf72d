/*
 * Binds the activity_offline_asr layout. bind resolves fifteen required views under a given root
 * and checks each in turn, then either returns an object holding all of them or throws, naming the
 * first one absent. The inflate overloads create the layout from XML and feed its root to bind, so
 * the same checks run whether the caller inflates or binds an existing view. The stored references
 * never change after construction, and this class does not configure the views it holds.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.customview.LastInputEditText;

public final class ActivityOfflineAsrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A constraint helper, but still required: bind treats it like every other field and throws if
   * the layout lacks it.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHeadsetTag;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView leftGif;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final ImageView rightGif;

  @NonNull
  public final ImageView tvFontSize;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  /**
   * Custom edit text type. The typed assignment in bind throws ClassCastException unless the view
   * under tv_showResult is a LastInputEditText or a subclass of it.
   */
  @NonNull
  public final LastInputEditText tvShowResult;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this constructor, so every field is non-null once it returns.
   */
  private ActivityOfflineAsrBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull View divider, @NonNull ImageView ivBack, @NonNull ImageView ivHeadsetTag,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull ImageView leftGif,
      @NonNull RecyclerView mRecyclerView, @NonNull ImageView rightGif,
      @NonNull ImageView tvFontSize, @NonNull TextView tvLeft, @NonNull TextView tvRight,
      @NonNull LastInputEditText tvShowResult, @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.divider = divider;
    this.ivBack = ivBack;
    this.ivHeadsetTag = ivHeadsetTag;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.leftGif = leftGif;
    this.mRecyclerView = mRecyclerView;
    this.rightGif = rightGif;
    this.tvFontSize = tvFontSize;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvShowResult = tvShowResult;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfflineAsrBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so nothing is attached; the caller adds getRoot() to
    // its container or window itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfflineAsrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root rather than the parent, so bind below always
    // searches the right tree.
    View root = inflater.inflate(R.layout.activity_offline_asr, parent, false);
    // Requires a non-null parent in this case; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflineAsrBinding bind(@NonNull View rootView) {
    // Tracks the id being checked, so that after a break it names the failed view. For example, if
    // barrier and divider are found but iv_back is not, id is R.id.iv_back at the throw.
    int id;
    missingId: {
      id = R.id.barrier;
      // The order of lookups matters only for reporting: when several ids are missing, the
      // earliest one in this sequence is named in the exception.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivHeadsetTag;
      ImageView ivHeadsetTag = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadsetTag == null) {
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

      id = R.id.left_gif;
      ImageView leftGif = ViewBindings.findChildViewById(rootView, id);
      if (leftGif == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.right_gif;
      ImageView rightGif = ViewBindings.findChildViewById(rootView, id);
      if (rightGif == null) {
        break missingId;
      }

      id = R.id.tv_font_size;
      ImageView tvFontSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSize == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_showResult;
      LastInputEditText tvShowResult = ViewBindings.findChildViewById(rootView, id);
      if (tvShowResult == null) {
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

      // Casting the root assumes the layout's top element is a ConstraintLayout; otherwise this
      // throws ClassCastException.
      return new ActivityOfflineAsrBinding((ConstraintLayout) rootView, barrier, divider, ivBack,
          ivHeadsetTag, ivLeft, ivRight, leftGif, mRecyclerView, rightGif, tvFontSize, tvLeft,
          tvRight, tvShowResult, tvTips, tvTitle);
    }
    // Expands the failed id to its full resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Reaching this line means the inflated tree lacks one of the fifteen views that the fields
    // require.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
