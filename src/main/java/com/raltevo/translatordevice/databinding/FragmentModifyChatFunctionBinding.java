/*
 * Gives typed access to the single RecyclerView of the fragment_modify_chat_function layout. The
 * inflate overloads create the layout and pass its root to bind, which looks up rcv_function under
 * that root and builds the binding with the root cast to ConstraintLayout. If the lookup fails,
 * bind throws a NullPointerException naming the id.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class FragmentModifyChatFunctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvFunction;

  private FragmentModifyChatFunctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvFunction) {
    this.rootView = rootView;
    this.rcvFunction = rcvFunction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModifyChatFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModifyChatFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself; addView attaches it
    // only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_modify_chat_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModifyChatFunctionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.rcv_function;
      RecyclerView rcvFunction = ViewBindings.findChildViewById(rootView, id);
      if (rcvFunction == null) {
        break missingId;
      }

      // rcvFunction is non-null here; a root that is not a ConstraintLayout fails the cast with a
      // ClassCastException.
      return new FragmentModifyChatFunctionBinding((ConstraintLayout) rootView, rcvFunction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
