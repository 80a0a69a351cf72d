/*
 * Dialog for entering a remark name for a user, prefilled with the current nickname. Confirming
 * trims the text, rejects empty or violating input, hides the keyboard and, for type "1", asks the
 * activity-scoped HomeViewModel to update the nickname. The dialog observes the view model's
 * isUpdate value; when it turns true after a remark was entered, it publishes an MQTT user-info
 * change carrying the remark and closes itself. It registers with EventBus in onCreateView and
 * unregisters in onDestroy.
 */
package com.raltevo.translatordevice.home.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSONObject;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.databinding.FragmentSettingRemarkBinding;
import com.raltevo.translatordevice.home.event.UpdateNameEvent;
import com.raltevo.translatordevice.home.viewmodel.HomeViewModel;
import com.raltevo.translatordevice.mqtt.MQTTHelper;
import com.raltevo.translatordevice.mqtt.TopicConfig;
import com.raltevo.translatordevice.utils.ErrorCodesUtil;
import com.raltevo.translatordevice.utils.ViolationContentUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingRemarkDialogFragment extends AppCompatDialogFragment {

    private FragmentSettingRemarkBinding binding;
    private String userName;
    private String nikeName;
    private String type;
    private String remark;




    /**
     * userName identifies whose remark is edited, type chooses whether confirming saves it, and
     * nikeName prefills the input.
     */
    public static SettingRemarkDialogFragment newInstance(String userName, String type, String nikeName) {
        SettingRemarkDialogFragment fragment = new SettingRemarkDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userName", userName);
        bundle.putString("nikeName", nikeName);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private HomeViewModel vm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentSettingRemarkBinding.inflate(inflater, container, false);
        // Scoped to the activity, so this dialog shares the view model, and its isUpdate result,
        // with the host screen.
        vm = ViewModelProviders.of(requireActivity()).get(HomeViewModel.class);
        // EventBus requires a registered object to have at least one @Subscribe method;
        // updateNikeName fills that role even though its body is empty.
        EventBus.getDefault().register(this);

        userName = getArguments().getString("userName");
        nikeName = getArguments().getString("nikeName");
        type = getArguments().getString("type");


        if (!TextUtils.isEmpty(nikeName)) {
            binding.editContent.setText(nikeName);
        }
        binding.editContent.setSingleLine(true);
        initView();

        vm.isUpdate().observe(this, next -> {
            if (next){
                // The activity-scoped LiveData can hand over an earlier true value when
                // observation starts; remark is null until the user confirms, so that value is
                // ignored.
                if (remark==null){
                    return;
                }
                JSONObject pushObject = new JSONObject();
                pushObject.put("type", "2");
                pushObject.put("content", remark);
                pushObject.put("fromId", MQTTHelper.uid);
                // Publishes at QoS 1 to the user-info topic; type "2" marks a remark change, and
                // fromId is the current MQTT user id.
                MQTTHelper.getInstance().pub(pushObject.toJSONString(), TopicConfig.TOPIC_MODIFY_USERINFO, 1);
                dismiss();
            }
        });

        binding.editContent.requestFocus();
        return binding.getRoot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNikeName(UpdateNameEvent event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), android.R.color.transparent));
        int contextRect = getContextRect(getActivity());
        // The dialog takes the height of the activity's visible display frame, or the full height
        // when that frame measures zero.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, contextRect == 0 ? WindowManager.LayoutParams.MATCH_PARENT : contextRect);

        WindowManager.LayoutParams params = window.getAttributes();  //获取dialog布局参数
        // Dims whatever is behind the dialog to half strength.
        params.dimAmount = 0.5f;               //设置背景透明度（透明为0,不透明为1）
        window.setAttributes(params);
    }


    private int getContextRect(Activity activity) {
        Rect outRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        return outRect.height();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        binding.tvSure.setOnClickListener((view) -> {
            // Trimmed first, so input that is only whitespace counts as empty and triggers the
            // prompt toast.
            remark = binding.editContent.getText().toString().trim();
            if (TextUtils.isEmpty(remark)) {
                Toast.makeText(getActivity(), getResources().getString(R.string.input_remark), Toast.LENGTH_LONG).show();
                return;
            }

            //违规词判断:
            if (!ViolationContentUtil.INSTANCE.incremental(remark)) {
                // Rejected text shows error code "3105", and the dialog stays open for editing.
                ErrorCodesUtil.getInstance().showShotErrorCode("3105", getActivity());
                return;
            }

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }

            // Only type "1" saves the remark; any other type just hides the keyboard and leaves
            // the dialog open.
            if ("1".equals(type)) {//联系人 user
                vm.updateNikeName(userName, remark);
            }
        });
        // Cancelling hides the keyboard and closes the dialog without saving or publishing
        // anything.
        binding.tvCancel.setOnClickListener((v) -> {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            dismiss();
        });
    }
}
