/*
 * Shows a status panel over page content that switches between a loading animation and an empty or
 * error state. The panel's widgets come from an inflated view binding. init hides the view outside
 * the layout editor and moves the back button below the status bar on full-screen activities. It
 * also makes four views tappable; each tap runs whichever refresh hooks have been registered
 * through the setters. showLoading and showEmpty each set the visibility of every widget, so only
 * one state's widgets show at a time. isLoading reports only whether the whole view is visible.
 */
package com.raltevo.translatordevice.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jerry.views.statusview.StatusView;

import com.bumptech.glide.Glide;
import com.flyjingfish.openimagelib.utils.StatusBarHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.databinding.ViewTticarStatusview2Binding;
import com.raltevo.translatordevice.utils.WindowsUtil;

public class TStatusView extends StatusView {
    private RefreshLayout refreshLayout;
    private ViewTticarStatusview2Binding binding;
    /**
     * Set by setBackFinsih and used only inside showEmpty; while it is null the back button stays
     * invisible.
     */
    View.OnClickListener isBack;
    /**
     * Called last on every tap, after the swipe listener and the RefreshLayout.
     */
    public OnRefreshListenerHome onRefreshListenerTs;

    public interface OnRefreshListenerHome {
        void onRefreshListener();
    }

    public TStatusView(Context context) {
        super(context);
    }

    public TStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TStatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // The layout is attached to this view as its parent, and every later show method reaches
        // the widgets through this binding.
        binding = ViewTticarStatusview2Binding.inflate(LayoutInflater.from(context), this, true);
        // At runtime the view starts hidden until a show method runs, while the layout editor
        // keeps it visible for previewing.
        if (!isInEditMode()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        binding.tvTitle.setText(context.getResources().getString(R.string.loading_in));
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.backFinish.getLayoutParams();
        // The cast throws when the context is not an Activity; the catch then leaves the top
        // margin unchanged.
        try {
            if (StatusBarHelper.isFullScreen((Activity) context)) {
                layoutParams.topMargin = WindowsUtil.getWindowStateHeight(context);
            }
        } catch (Exception ignored) {
        }
        // Tapping the title first resets the loading visuals and then starts a refresh. The hooks
        // run in a fixed order (swipe listener, RefreshLayout, home callback), and each null hook
        // is skipped.
        binding.tvTitle.setOnClickListener(view -> {
            if (onRefreshListener != null) {
                showLoading();
                onRefreshListener.onRefresh();
            }
            if (refreshLayout != null) {
                showLoading();
                refreshLayout.autoRefresh();
            }
            if (onRefreshListenerTs != null) {
                onRefreshListenerTs.onRefreshListener();
            }
        });
        // The error text, the title button and the error icon run the same three hooks but do not
        // call showLoading, so the current panel stays until the caller changes state.
        binding.tvError.setOnClickListener(view -> {
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
            if (onRefreshListenerTs != null) {
                onRefreshListenerTs.onRefreshListener();
            }
        });
        binding.tvTitleBtn.setOnClickListener(view -> {
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
            if (onRefreshListenerTs != null) {
                onRefreshListenerTs.onRefreshListener();
            }
        });
        binding.ivError.setOnClickListener(view -> {
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
            if (onRefreshListenerTs != null) {
                onRefreshListenerTs.onRefreshListener();
            }
        });
    }

    /**
     * Set by the first setOnRefreshListener overload; the second overload stores a RefreshLayout
     * instead, so both can be registered at once.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener;

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnRefreshListener(RefreshLayout onRefreshListener) {
        this.refreshLayout = onRefreshListener;
    }

    public void setOnRefreshListenerHome(OnRefreshListenerHome onRefreshListener) {
        this.onRefreshListenerTs = onRefreshListener;
    }

    public void setBackFinsih(View.OnClickListener isBack) {
        this.isBack = isBack;
    }

    @Override
    protected int getContentResource() {
        return R.layout.view_tticar_statusview2;
    }

    @Override
    public void showError(Throwable ex) {
        // After the base class handles the error, the panel is redrawn with the default empty-data
        // icon and text, so an error looks like an empty result.
        super.showError(ex);
        showEmpty(R.mipmap.ic_status_view_empty_data, getContext().getResources().getString(R.string.暂无数据));
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Back is made INVISIBLE rather than GONE, so it still takes its space in the layout.
        binding.ivLoading.setVisibility(VISIBLE);
        binding.tvTitle.setVisibility(VISIBLE);
        binding.tvError.setVisibility(GONE);
        binding.ivError.setVisibility(GONE);
        binding.tvTitleBtn.setVisibility(GONE);
        binding.backFinish.setVisibility(INVISIBLE);
        binding.ivLoading.setImageResource(R.drawable.tticar_head_login);
        // The cast needs tticar_head_login to be an animation drawable, otherwise it throws;
        // setting the image again on each call restarts the animation.
        AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivLoading.getDrawable();
        animationDrawable.start();
        binding.tvTitle.setText(getContext().getResources().getString(R.string.loading_in));
    }

    /**
     * The code argument is not read; both one-string overloads forward to showEmpty(int, String)
     * with the default empty icon.
     */
    public void showEmpty(String message, String code) {
        setAlpha(1f);
        showEmpty(R.mipmap.ic_status_view_empty_data, message);
    }

    public void showEmpty(String message) {
        setAlpha(1f);
        showEmpty(R.mipmap.ic_status_view_empty_data, message);
    }

    public void showEmpty(int icon, String message) {
        // Makes the panel visible again, including after init hid it, and sets it to full opacity.
        setVisibility(VISIBLE);
        binding.ivLoading.setVisibility(GONE);
        if (isBack != null) {
            binding.backFinish.setVisibility(VISIBLE);
            binding.backFinish.setOnClickListener(isBack);
        } else {
            binding.backFinish.setVisibility(INVISIBLE);
        }
        setAlpha(1f);
        binding.ivError.setVisibility(VISIBLE);
        binding.tvTitle.setVisibility(GONE);
        binding.tvTitleBtn.setVisibility(GONE);
        binding.tvError.setVisibility(VISIBLE);
        try {
            // Exceptions from Glide are swallowed so the message below still gets set.
            Glide.with(getContext())
                    .load(icon)
                    .fitCenter()
                    .into(binding.ivError);
        } catch (Exception ignored) {
        }
        // A null or empty message falls back to the default no-data string, e.g. showEmpty(icon,
        // "") shows that string.
        if (TextUtils.isEmpty(message)) {
            binding.tvError.setText(getContext().getResources().getString(R.string.暂无数据));
        } else {
            binding.tvError.setText(message);
        }
    }

    public boolean isLoading() {
        // Returns true in the empty state as well, because both states leave the view visible.
        return getVisibility() == VISIBLE;
    }
}
