/*
 * Inflates or wraps the activity_guide layout and keeps typed references to a ViewPager2, the
 * app's Vp2IndicatorView and two labels. Both inflate overloads pass the inflated root to bind,
 * which finds each child by id and throws a NullPointerException naming the first id not found.
 * This class only finds and holds the views; it sets no adapter and links the indicator to
 * nothing.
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
import androidx.viewpager2.widget.ViewPager2;

import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.customview.Vp2IndicatorView;

public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's Vp2IndicatorView, so a view of another class under this id fails with a
   * ClassCastException in bind.
   */
  @NonNull
  public final Vp2IndicatorView indicatorView;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final TextView tvSkip;

  /**
   * Looked up by id like the labels; it holds no adapter until a caller sets one.
   */
  @NonNull
  public final ViewPager2 vp;

  private ActivityGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull Vp2IndicatorView indicatorView, @NonNull TextView tvGo, @NonNull TextView tvSkip,
      @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.indicatorView = indicatorView;
    this.tvGo = tvGo;
    this.tvSkip = tvSkip;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so layout attributes on the root element are not applied and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters; attaching happens separately so the return is the
    // layout root, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    // Example: a layout lacking tv_skip passes the indicatorView and tv_go checks, breaks at
    // tv_skip, and vp is never looked up.
    missingId: {
      id = R.id.indicatorView;
      Vp2IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.tv_go;
      TextView tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only here, after all four lookups succeed.
      return new ActivityGuideBinding((ConstraintLayout) rootView, indicatorView, tvGo, tvSkip, vp);
    }
    // id is the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
