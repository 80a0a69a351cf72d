/*
 * Binds the activity_last_login layout to typed fields: four buttons, a check box, a LoginButton
 * from the Facebook login library, and three text views. Both inflate overloads end in bind, which
 * resolves each id in a fixed order and either returns a fully populated binding or throws on the
 * first id it cannot find. Instances are immutable once built.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;
import com.raltevo.translatordevice.R;

public final class ActivityLastLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnEmailCellPhone;

  @NonNull
  public final Button btnFacebook;

  @NonNull
  public final Button btnGoogle;

  @NonNull
  public final Button btnWechat;

  @NonNull
  public final CheckBox checkBox;

  /**
   * Typed as the Facebook library's LoginButton rather than Button, so the layout must declare
   * that exact widget class under fb_lb.
   */
  @NonNull
  public final LoginButton fbLb;

  @NonNull
  public final TextView loginOtherType;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPolicy;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private ActivityLastLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnEmailCellPhone, @NonNull Button btnFacebook, @NonNull Button btnGoogle, @NonNull Button btnWechat, @NonNull CheckBox checkBox, @NonNull LoginButton fbLb, @NonNull TextView loginOtherType, @NonNull TextView tvName, @NonNull TextView tvPolicy) {
    this.rootView = rootView;
    this.btnEmailCellPhone = btnEmailCellPhone;
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.btnWechat = btnWechat;
    this.checkBox = checkBox;
    this.fbLb = fbLb;
    this.loginOtherType = loginOtherType;
    this.tvName = tvName;
    this.tvPolicy = tvPolicy;
  }

  /**
   * Returns the ConstraintLayout that bind received as rootView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLastLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent reaches parent.addView and fails, so callers that
   * attach must supply a parent.
   */
  @NonNull
  public static ActivityLastLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind needs; attaching
    // happens separately.
    View root = inflater.inflate(R.layout.activity_last_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first missing id and ClassCastException if rootView is not
   * a ConstraintLayout.
   */
  @NonNull
  public static ActivityLastLoginBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the throw after the block knows which id failed.
    int id;
    // Breaking out of this label jumps straight to the error path, skipping every later lookup.
    missingId: {
      id = R.id.btn_email_cell_phone;
      Button btnEmailCellPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnEmailCellPhone == null) {
        break missingId;
      }

      id = R.id.btn_facebook;
      Button btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btn_google;
      Button btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btn_wechat;
      Button btnWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnWechat == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.fb_lb;
      LoginButton fbLb = ViewBindings.findChildViewById(rootView, id);
      if (fbLb == null) {
        break missingId;
      }

      id = R.id.login_other_type;
      TextView loginOtherType = ViewBindings.findChildViewById(rootView, id);
      if (loginOtherType == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded, so every constructor argument is non-null.
      return new ActivityLastLoginBinding((ConstraintLayout) rootView, btnEmailCellPhone, btnFacebook, btnGoogle, btnWechat, checkBox, fbLb, loginOtherType, tvName, tvPolicy);
    }
    // Maps the failed id back to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
