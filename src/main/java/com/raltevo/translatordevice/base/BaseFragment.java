/*
 * Gives subclasses a fragment base: they supply a view binding and an init step, and this class
 * loads the stored location and the current user's credentials, can wire a shared top bar, and
 * manages one full-screen popup at a time. onCreateView inflates through createBinding and reads
 * that state. onViewCreated then calls onSaveInstance and init. onDestroyView hides the keyboard
 * and drops the binding, and onDestroy releases any server context. Every popup builder stores its
 * result in waitPPW, so each builder and dismissPPW act on the latest popup. buildParams packs the
 * loaded fields into a RequestParams.
 */
package com.raltevo.translatordevice.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.data.LanguageData;
import com.raltevo.translatordevice.data.RequestParams;
import com.raltevo.translatordevice.data.User;
import com.raltevo.translatordevice.databinding.LayoutTopBinding;
import com.raltevo.translatordevice.databinding.PpwTipsBinding;
import com.raltevo.translatordevice.socket.net.OkHttpClientManager;
import com.raltevo.translatordevice.utils.SharePre;
import com.raltevo.translatordevice.utils.SystemUtil;
import com.raltevo.translatordevice.utils.ToastUtil;
import com.raltevo.translatordevice.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 基类
 */
public abstract class BaseFragment<Binding extends ViewBinding> extends Fragment {

    /**
     * Minimum gap in milliseconds between accepted clicks in fastClick: 3 * 1000 gives 3000 ms.
     */
    protected long timeInterval = 3 * 1000L;
    /**
     * Time of the last accepted click; it starts at 0, so the first call to fastClick passes.
     */
    protected long lastClickTime;
    public Binding binding;
    /**
     * Shared slot for whichever popup was built last, whether it is the wait popup or a tips
     * popup.
     */
    protected PopupWindow waitPPW;

    protected String country;
    protected String longitude;
    protected String latitude;
    protected String uid;
    protected long expiredTime;
    protected String token;
    protected boolean isTestUser;
    protected User currentUser;
    /**
     * When this is non-empty at onDestroy, a release request is posted for it.
     */
    protected String mServerContextId;
    protected String mSceneId;//场景ID;
    protected LxService mLxService;
    protected String username;
    protected LanguageData fromLanData;
    protected LanguageData toLanData;

    /**
     * Checked inside onCreateView, so a subclass must set it before the view is created.
     */
    protected boolean hasLayoutTop;
    protected LayoutTopBinding topBinding;
    protected SharePre sharePre;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Location values are read from the "login_info" preferences. The country falls back to
        // "CN", and longitude and latitude fall back to an empty string.
        sharePre = new SharePre(ITourBudsApplication.getInstance(), "login_info", Context.MODE_PRIVATE);
        binding = createBinding(inflater, container);
        // A data binding gets the view lifecycle as owner, so its observed data follows the view
        // and not the fragment.
        if (binding instanceof ViewDataBinding) {
            ((ViewDataBinding) binding).setLifecycleOwner(getViewLifecycleOwner());
        }
        country = sharePre.getString("country", "CN");
        longitude = sharePre.getString("longitude", "");
        latitude = sharePre.getString("latitude", "");
        currentUser = UserUtils.getCurrent();
        // username and uid are both filled from getUid.
        username = currentUser.getUid();
        uid = currentUser.getUid();
        token = currentUser.getToken();
        // isTestUser is only ever set to true here and is never reset to false.
        if (currentUser.getLoginType().equals("Anonymous")) {
            isTestUser = true;
        }
        if (hasLayoutTop) {
            // The top bar is bound on the fragment's own root, so that root must contain the top
            // bar's views.
            topBinding = LayoutTopBinding.bind(binding.getRoot());
            topBinding.ivBack.setOnClickListener(view -> getActivity().finish());
            topBinding.ivRight.setOnClickListener(view -> onIvRightClick());
            topBinding.tvRight.setOnClickListener(view -> onTvRightClick());
        }
        return binding.getRoot();
    }

    protected abstract Binding createBinding(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onSaveInstance receives the saved bundle, which may be null on first creation, and it
        // runs before init.
        onSaveInstance(savedInstanceState);
        init();
    }
    protected void onSaveInstance(Bundle savedInstanceState) {

    }

    protected abstract void init();

    protected void onIvRightClick() {

    }

    protected void onTvRightClick() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard must be hidden before binding is nulled, because hideKeyBoard reads the
        // root's window token.
        hideKeyBoard();
        binding = null;
    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseContextId();
    }

    private void releaseContextId() {
        // Nothing is sent when no context id was set. The request is asynchronous and both
        // callbacks ignore the result.
        if (TextUtils.isEmpty(mServerContextId)) return;
        Map<String, String> params = new HashMap<>();
        params.put("contextId", mServerContextId);
        params.put("endTime", SystemUtil.formatDate(System.currentTimeMillis()));
        OkHttpClientManager.getInstance().postBodyAsyn(Config.getGateWay() + "statistic/billing/releaseServiceContext", params, new OkHttpClientManager.ResultCallback<BaseData<Object>>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseData<Object> objectBaseData) {

            }
        });
    }

    /**
     * 快速点击
     *
     * @return 是否快速点击
     */
    protected boolean fastClick() {
        // Example: a click is accepted at t=10000 and the next comes at t=11500. The gap of 1500
        // is under 3000, so this returns true and shows a toast. lastClickTime is not updated, so
        // the window still counts from the last accepted click.
        if (System.currentTimeMillis() - lastClickTime < timeInterval) {
            ToastUtil.showLong(getContext(), R.string.请不要频繁点击);
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }

    /**
     * Each call builds a new popup and replaces waitPPW, dismissing a previous one that is showing.
     */
    protected PopupWindow getWaitPPW() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.voip_ppw_wait, null);
        TextView tv_tips = view.findViewById(R.id.tv_tips);
        tv_tips.setText(R.string.请稍等);

        if (waitPPW != null && waitPPW.isShowing()) {
            waitPPW.dismiss();
        }

        // The fourth argument makes the popup focusable, and it fills the screen. It is returned
        // without being shown, so the caller must show it.
        waitPPW = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        return waitPPW;
    }

    protected PopupWindow getTipsPPW(String tips, View.OnClickListener onCLick) {
        PpwTipsBinding ppwTipsBinding = PpwTipsBinding.inflate(getLayoutInflater());
        ppwTipsBinding.tvContent.setText(tips);
        ppwTipsBinding.tvContent.setGravity(Gravity.CENTER);

        // In this variant Cancel only dismisses, and only Sure runs the callback.
        ppwTipsBinding.tvCancel.setOnClickListener(view -> dismissPPW());

        ppwTipsBinding.tvSure.setOnClickListener(view -> {
            // The callback runs first. dismissPPW then closes whatever waitPPW holds after it
            // returns, which may be a popup the callback built.
            onCLick.onClick(view);
            dismissPPW();
        });

        if (waitPPW != null && waitPPW.isShowing()) {
            waitPPW.dismiss();
        }

        waitPPW = new PopupWindow(ppwTipsBinding.getRoot(),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        return waitPPW;
    }

    protected PopupWindow getTipsPPW(String title, String tips, String leftStr, String rightStr, View.OnClickListener onCLick) {
        PpwTipsBinding ppwTipsBinding = PpwTipsBinding.inflate(getLayoutInflater());
        // An empty title or empty button text keeps the text from the layout.
        if (!TextUtils.isEmpty(title)) {
            ppwTipsBinding.tvTitle.setText(title);
        }
        ppwTipsBinding.tvContent.setText(tips);
        if (!TextUtils.isEmpty(leftStr)) {
            ppwTipsBinding.tvCancel.setText(leftStr);
        }

        if (!TextUtils.isEmpty(rightStr)) {
            ppwTipsBinding.tvSure.setText(rightStr);
        }

        // Both buttons call the same listener. The listener can tell them apart by the view it is
        // passed.
        ppwTipsBinding.tvCancel.setOnClickListener(view -> {
            onCLick.onClick(view);
            dismissPPW();
        });

        ppwTipsBinding.tvSure.setOnClickListener(view -> {
            onCLick.onClick(view);
            dismissPPW();
        });

        if (waitPPW != null && waitPPW.isShowing()) {
            waitPPW.dismiss();
        }

        waitPPW = new PopupWindow(ppwTipsBinding.getRoot(),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        return waitPPW;
    }

    protected PopupWindow getTipsPPW(String title, String tips, String rightStr, View.OnClickListener onCLick) {
        PpwTipsBinding ppwTipsBinding = PpwTipsBinding.inflate(getLayoutInflater());
        if (!TextUtils.isEmpty(title)) {
            ppwTipsBinding.tvTitle.setText(title);
        }
        ppwTipsBinding.tvContent.setText(tips);
        // Cancel is hidden, so only Sure is visible. Its text is set even when rightStr is empty.
        ppwTipsBinding.tvCancel.setVisibility(View.GONE);

        ppwTipsBinding.tvSure.setText(rightStr);

        ppwTipsBinding.tvCancel.setOnClickListener(view -> {
            onCLick.onClick(view);
            dismissPPW();
        });

        ppwTipsBinding.tvSure.setOnClickListener(view -> {
            onCLick.onClick(view);
            dismissPPW();
        });

        if (waitPPW != null && waitPPW.isShowing()) {
            waitPPW.dismiss();
        }

        waitPPW = new PopupWindow(ppwTipsBinding.getRoot(),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        return waitPPW;
    }

    protected PopupWindow getTipsPPW(String title, String tips, View.OnClickListener onCLick) {
        // When the activity is finishing, an empty popup is returned and waitPPW is left
        // unchanged.
        if (requireActivity().isFinishing()) {
            return new PopupWindow();
        }
        PpwTipsBinding ppwTipsBinding = PpwTipsBinding.inflate(getLayoutInflater());
        if (!TextUtils.isEmpty(title)) {
            ppwTipsBinding.tvTitle.setText(title);
        }
        ppwTipsBinding.tvContent.setText(tips);

        ppwTipsBinding.tvCancel.setOnClickListener(view -> {
            onCLick.onClick(view);
            dismissPPW();
        });

        ppwTipsBinding.tvSure.setOnClickListener(view -> {
            onCLick.onClick(view);
            dismissPPW();
        });

        if (waitPPW != null && waitPPW.isShowing()) {
            waitPPW.dismiss();
        }

        waitPPW = new PopupWindow(ppwTipsBinding.getRoot(),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        return waitPPW;
    }

    /**
     * Only the popup currently held in waitPPW is dismissed; earlier ones were already closed
     * when replaced.
     */
    protected void dismissPPW() {
        if (waitPPW != null) {
            waitPPW.dismiss();
        }
    }

    /**
     * Only the text changes, not its visibility. Without a top bar the call does nothing.
     */
    protected void setTvRight(int resId) {
        if (topBinding != null) {
            topBinding.tvRight.setText(resId);
        }
    }

    protected void setIvRight(int resId) {
        if (topBinding != null) {
            // The icon is made visible as well as set.
            topBinding.ivRight.setVisibility(View.VISIBLE);
            topBinding.ivRight.setImageResource(resId);
        }
    }

    protected void setTvTitle(int resid) {
        if (topBinding != null) {
            topBinding.tvTitle.setText(resid);
        }
    }

    protected void setTvTitle(String resid) {
        if (topBinding != null) {
            topBinding.tvTitle.setText(resid);
        }
    }

    protected View getTvTitle() {
        if (topBinding != null) {
            return topBinding.tvTitle;
        }
        // Returns null when the fragment has no top bar.
        return null;
    }

    /**
     * User, location, token and scene come from fields filled in onCreateView. The service is
     * taken from the argument, not from mLxService. mSceneId stays null unless a subclass sets it.
     */
    protected RequestParams buildParams(String lanFrom, String lanTo, LxService lxService) {
        RequestParams params = new RequestParams();
        params.setLanFrom(lanFrom);
        params.setLanTo(lanTo);
        params.setLxService(lxService);
        params.setUsername(uid);
        params.setCountry(country);
        params.setLongitude(longitude);
        params.setLatitude(latitude);
        params.setToken(token);
        params.setSceneId(mSceneId);
        return params;
    }
}
