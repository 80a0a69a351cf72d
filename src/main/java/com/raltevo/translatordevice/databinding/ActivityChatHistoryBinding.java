/*
 * Binds R.layout.activity_chat_history to typed fields. Both inflate overloads create the tree and
 * hand its root to bind. bind finds the EditText, the ImageView and the RecyclerView by ID in that
 * order, and throws a NullPointerException naming the first one missing. main is the root itself,
 * cast rather than searched for, so main and getRoot refer to the same ConstraintLayout.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ActivityChatHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtKeyword;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RecyclerView mRcv;

  @NonNull
  public final ConstraintLayout main;

  private ActivityChatHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edtKeyword, @NonNull ImageView ivDelete, @NonNull RecyclerView mRcv,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.edtKeyword = edtKeyword;
    this.ivDelete = ivDelete;
    this.mRcv = mRcv;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so a non-null parent still supplies layout params, then adds the
    // view by hand when asked. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_chat_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out to the throw below. id is updated before each lookup, so it
    // names the view that stopped the search.
    missingId: {
      id = R.id.edt_keyword;
      EditText edtKeyword = ViewBindings.findChildViewById(rootView, id);
      if (edtKeyword == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.mRcv;
      RecyclerView mRcv = ViewBindings.findChildViewById(rootView, id);
      if (mRcv == null) {
        break missingId;
      }

      // findChildViewById skips the view it is called on, so main is the root cast directly rather
      // than looked up.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivityChatHistoryBinding((ConstraintLayout) rootView, edtKeyword, ivDelete,
          mRcv, main);
    }
    // Example: if edt_keyword is found but iv_delete is not, id still holds R.id.iv_delete. The
    // message then names the XML ID iv_delete, not the field name ivDelete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
