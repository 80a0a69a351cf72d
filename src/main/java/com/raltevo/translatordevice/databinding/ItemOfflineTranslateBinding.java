/*
 * Binds the item_offline_translate layout. Two text views, tv_source and tv_translation, and a
 * plain View with id divider are looked up under a ConstraintLayout root. The root itself is also
 * exposed as the public field root, next to getRoot. inflate builds the tree and calls bind, which
 * checks each child for null in turn. bind throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ItemOfflineTranslateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvTranslation;

  /**
   * Reached only from bind, with every argument already confirmed non-null.
   */
  private ItemOfflineTranslateBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ConstraintLayout root, @NonNull TextView tvSource,
      @NonNull TextView tvTranslation) {
    this.rootView = rootView;
    this.divider = divider;
    this.root = root;
    this.tvSource = tvSource;
    this.tvTranslation = tvTranslation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfflineTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the item with no parent, so it is neither attached nor given container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfflineTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated root; the optional addView attaches
    // it afterwards.
    View root = inflater.inflate(R.layout.item_offline_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfflineTranslateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.divider;
      // Declared as plain View, so this id is accepted on any view class without a type mismatch.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // root is the bound root cast directly, not a looked-up child. It cannot be missing, id
      // stays R.id.divider through this step, and root and getRoot() return the same object.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // If tv_source is absent, id becomes R.id.tv_source and the exception names it.
      id = R.id.tv_source;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_translation;
      TextView tvTranslation = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslation == null) {
        break missingId;
      }

      // The same cast is applied again to supply rootView; both references point to one
      // ConstraintLayout.
      return new ItemOfflineTranslateBinding((ConstraintLayout) rootView, divider, root, tvSource,
          tvTranslation);
    }
    // Names the first id that failed to resolve, such as package:id/tv_translation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
