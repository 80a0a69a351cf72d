/*
 * Binds the activity_web_view_file layout, exposing its WebView and its root. inflate inflates the
 * layout and defers to bind, which looks up only mWebView by id. The second field, main, is the
 * root itself, so the object holds two references to one ConstraintLayout.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltevo.translatordevice.R;

public final class ActivityWebViewFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView mWebView;

  /**
   * Refers to the same object as rootView; see bind.
   */
  @NonNull
  public final ConstraintLayout main;

  private ActivityWebViewFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView mWebView, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.mWebView = mWebView;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach off, then adds to parent only when asked; a null parent with
   * attachToParent true makes addView throw a NullPointerException.
   */
  @NonNull
  public static ActivityWebViewFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_view_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The only lookup here; a miss breaks out and the error names mWebView.
      id = R.id.mWebView;
      WebView mWebView = ViewBindings.findChildViewById(rootView, id);
      if (mWebView == null) {
        break missingId;
      }

      // main is not searched for: the root carries that id, so it is taken directly. A root that
      // is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivityWebViewFileBinding((ConstraintLayout) rootView, mWebView, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
