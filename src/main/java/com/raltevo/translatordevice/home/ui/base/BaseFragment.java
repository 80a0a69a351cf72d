/*
 * Base fragment that loads the saved login details and the current user when its view is created,
 * then gives subclasses helpers for toasts, a progress dialog, a full-screen wait popup, click
 * throttling and per-context service logging. The show and dismiss helpers share the
 * progressDialog and waitPPW fields, so a dismiss only reaches the instance created most recently.
 * When a subclass has set mServerContextId, onDestroy posts a release request for that context to
 * the gateway, stamped with the current time as its end time.
 */
package com.raltevo.translatordevice.home.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.base.BaseData;
import com.raltevo.translatordevice.base.LxService;
import com.raltevo.translatordevice.data.LanguageData;
import com.raltevo.translatordevice.data.User;
import com.raltevo.translatordevice.socket.net.OkHttpClientManager;
import com.raltevo.translatordevice.utils.LogSaveManager;
import com.raltevo.translatordevice.utils.SharePre;
import com.raltevo.translatordevice.utils.SystemUtil;
import com.raltevo.translatordevice.utils.ToastUtil;
import com.raltevo.translatordevice.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class BaseFragment extends Fragment {

    public Activity mActivity;
    public ProgressDialog progressDialog;
    protected String username;
    protected String uid;
    protected String country;
    protected String token;
    protected long expiredTime;
    protected User currentUser;
    protected SharePre sharePre;
    protected String longitude;
    protected String latitude;
    protected boolean shouldShowSuiteFragment = false;
    /**
     * Server-side service context; null or empty turns both releaseContextId and saveServiceLog
     * into no-ops. It is never assigned in this class.
     */
    protected String mServerContextId;
    protected String mSceneId;
    protected LanguageData fromLanData;
    protected LanguageData toLanData;
    protected PopupWindow waitPPW;
    protected LxService mLxService;
    /**
     * Set to true only when the login type is "Anonymous"; nothing here resets it to false.
     */
    protected boolean isTestUser;
    /**
     * fastClick reads and updates lastClickTime, comparing it against the window in timeInterval
     * (default 2000 ms).
     */
    protected long lastClickTime = 0;
    protected long timeInterval = 2000L;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The toast and dialog helpers use mActivity, so they need this callback (or
        // onViewCreated) to have run first.
        mActivity = getActivity();
        // Uses the "login_info" private preferences. Country falls back to "CN" and both
        // coordinates fall back to empty strings when they were never saved.
        sharePre = new SharePre(ITourBudsApplication.getInstance(), "login_info", Context.MODE_PRIVATE);
        country = sharePre.getString("country", "CN");
        longitude = sharePre.getString("longitude", "");
        latitude = sharePre.getString("latitude", "");
        currentUser = UserUtils.getCurrent();
        // Both username and uid are taken from the user's uid.
        username = currentUser.getUid();
        uid = currentUser.getUid();
        token = currentUser.getToken();
        if (currentUser.getLoginType().equals("Anonymous")) {
            isTestUser = true;
        }
        // The view itself comes from the Fragment superclass; this override only loads session
        // state before that.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
    }

    /**
     * show toast with resource ID
     *
     * @param resId
     */
    public void toastShow(int resId) {
        Toast.makeText(mActivity, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * show toast with String message
     */
    public void toastShow(String resId) {
        Toast.makeText(mActivity, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * show progress dialog
     *
     * @return ProgressDialog
     */
    public ProgressDialog showProgressDialog() {
        // Each call creates a fresh dialog and overwrites the field. An earlier dialog still on
        // screen can then no longer be closed through dismissProgressDialog.
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage(mActivity.getResources().getString(R.string.loading_in));
        progressDialog.show();
        return progressDialog;
    }

    /**
     * show progress dialog
     *
     * @return ProgressDialog
     */
    public ProgressDialog showProgressDialog(CharSequence message) {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage(message);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Dismiss progress dialog
     */
    public void dismissProgressDialog() {
        // Does nothing when no dialog was ever created or the last one is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the server context only after the superclass teardown has finished.
        releaseContextId();
    }


    /**
     * 释放 contextId
     */
    private void releaseContextId() {
        // Without a context id there is nothing to release.
        if (TextUtils.isEmpty(mServerContextId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("contextId", mServerContextId);
        params.put("endTime", SystemUtil.formatDate(System.currentTimeMillis()));
        // The request is fire-and-forget: both callbacks are empty, so a failed release is neither
        // retried nor reported.
        OkHttpClientManager.getInstance().postBodyAsyn(Config.getGateWay() + "statistic/billing/releaseServiceContext", params, new OkHttpClientManager.ResultCallback<BaseData<Object>>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(BaseData<Object> response) {
            }
        });
    }


    protected void saveServiceLog(String text) {
        // Logs are saved under the context id, so text passed in before an id exists is dropped.
        if (TextUtils.isEmpty(mServerContextId)) {
            return;
        }
        LogSaveManager.saveLog(mServerContextId, text);
    }

    /**
     * 判断快速点击是否超过time时间
     */
    protected boolean fastClick() {
        // A rejected click does not move lastClickTime, so the window is measured from the last
        // accepted click. Example: last accepted at 10000 ms, a tap at 11500 gives 1500 < 2000, so
        // it returns true and shows a toast. A tap at 12000 gives 2000, which is not < 2000, so it
        // is accepted and stored.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < timeInterval) {
            ToastUtil.showLong(getContext(), R.string.请不要频繁点击);
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    protected PopupWindow getWaitPPW() {
        // Only builds and stores the popup; the caller must show it. The popup fills the screen
        // and is focusable (the true argument), so it takes touches while visible.
        View parent = LayoutInflater.from(getContext()).inflate(R.layout.voip_ppw_wait, null);
        TextView tvTips = parent.findViewById(R.id.tv_tips);
        tvTips.setText(R.string.请稍等);
        waitPPW = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        return waitPPW;
    }

    protected void dismissPPW() {
        // Does nothing if getWaitPPW was never called.
        if (waitPPW != null) {
            waitPPW.dismiss();
        }
    }

}
