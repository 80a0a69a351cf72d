/*
 * Lets the user pick a country and type a number, checks the combined number with libphonenumber,
 * then posts it to the gateway's price lookup and lists the per-minute rates that come back. A
 * country choice arrives as a CountryResultEvent on the main thread. The handler stores the
 * dialing code, clears the list and empties the number field. The check button works only once a
 * code is set and the number is long enough. Tapping it runs inquireTariff, whose asynchronous
 * callback fills the TariffAdapter or shows an error toast.
 */
package com.raltevo.translatordevice.payment.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.base.BaseBindingActivity;
import com.raltevo.translatordevice.base.BaseData;
import com.raltevo.translatordevice.country.CountryResultEvent;
import com.raltevo.translatordevice.databinding.ActivityTariffBinding;
import com.raltevo.translatordevice.payment.adapter.TariffAdapter;
import com.raltevo.translatordevice.payment.data.TariffBean;
import com.raltevo.translatordevice.socket.net.OkHttpClientManager;
import com.raltevo.translatordevice.ui.activity.CountryActivity;
import com.raltevo.translatordevice.utils.SystemUtil;
import com.raltevo.translatordevice.utils.ToastUtil;
import com.raltevo.translatordevice.voip.data.TariffDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TariffActivity extends BaseBindingActivity<ActivityTariffBinding> {

    private static final String TAG = "TariffActivity";
    /**
     * Dialing code digits from the last CountryResultEvent, without the plus sign. It is null
     * until a country is chosen, which keeps the check button disabled.
     */
    private String countryCode;
    private TariffAdapter adapter;

    @Override
    protected ActivityTariffBinding createBinding() {
        return ActivityTariffBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void init() {

        // Registered here and unregistered in onDestroy, so events stop reaching the activity once
        // it is destroyed.
        EventBus.getDefault().register(this);
        setTvTitle(R.string.资费说明);

        adapter = new TariffAdapter();
        binding.mRcv.setAdapter(adapter);

        binding.editNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Needs both a country and more than four characters: "1234" keeps the button off
                // and "12345" turns it on. Clearing the field in onCountryResultEvent also runs
                // this and disables the button again.
                binding.btnCheck.setEnabled(!TextUtils.isEmpty(countryCode) && binding.editNumber.getText().toString().length()>4);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only opens the country list; this activity receives country data solely through
        // onCountryResultEvent, not through an activity result.
        binding.tvCountry.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(TariffActivity.this, CountryActivity.class);
            startActivity(intent);
        });

        binding.btnCheck.setOnClickListener(view -> inquireTariff());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountryResultEvent(CountryResultEvent countryResultEvent) {

        if (countryResultEvent != null) {

            binding.tvCountry.setText(countryResultEvent.countryName);
            countryCode = countryResultEvent.countryNumber;
            binding.tvCountryCode.setText("+" + countryCode);

            // Old rates belong to the previous country, so the list is emptied and hidden before a
            // new lookup.
            adapter.setList(null);
            binding.mRcv.setVisibility(View.GONE);
            binding.editNumber.setText("");
        }
    }

    private void inquireTariff() {

        SystemUtil.hideSoftKeyboard(TariffActivity.this, binding.editNumber);
        String phone = binding.editNumber.getText().toString();

        // Input under four characters is rejected before any parsing; the button's own length rule
        // normally stops such input from getting here.
        if (phone.length() < 4) {
            ToastUtil.showShort(TariffActivity.this, R.string.号码错误);
            return;
        }

        phone = phone.replaceAll("", "");
        phone = phone.replaceAll("", "");
        phone = phone.replaceAll(" ", "");
        // The dialing code is prepended and every non-digit is then removed. For example, code "1"
        // with "(555) 0100" becomes "15550100".
        phone = countryCode + phone;

        phone = filterNumber(phone);

        try {

            // The region comes from the numeric dialing code. A null or non-numeric countryCode
            // makes parseInt throw, and the catch below reports that as a wrong number.
            Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse(phone, PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(Integer.parseInt(countryCode)));
            if (!PhoneNumberUtil.getInstance().isValidNumber(phoneNumber)) {
                ToastUtil.showShort(TariffActivity.this, R.string.号码错误);
                return;
            }

        } catch (Exception e) {

            e.printStackTrace();
            ToastUtil.showShort(TariffActivity.this, R.string.号码错误);
            return;
        }

        // translated is always sent as true, and targetNumber carries the full digits-only number
        // including the dialing code.
        Map<String, String> params = new HashMap<>();
        params.put("targetNumber", phone);
        params.put("translated", "true");
        String url = Config.getGateWay() + "keymanager/getPriceWithTargetNumber";

        // _postAsyn returns at once; the view updates and toasts in the callback happen later in
        // this activity.
        OkHttpClientManager.getInstance()._postAsyn(url, params, new OkHttpClientManager.ResultCallback<BaseData<TariffDetail>>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtil.showLong(TariffActivity.this, R.string.error);
            }

            @Override
            public void onResponse(BaseData<TariffDetail> response) {

                if (response != null) {

                    if (response.ok()) {

                        try {
                            TariffDetail detail = response.data;
                            // A missing detail or an empty service price leaves the current list
                            // as it is and shows no toast.
                            if (detail != null && !TextUtils.isEmpty(detail.getServicePrice())) {

                                List<TariffBean> list = new ArrayList<>();

                                TariffBean bean = new TariffBean();
                                bean.title = getString(R.string.翻译双方);
                                // Each price string goes through getPoint before formatting, while
                                // the USD figure is inserted as received.
                                bean.price = String.format(getResources().getString(R.string.点每分钟), getPoint(detail.getServicePrice()));
                                bean.usdPrice = String.format(getResources().getString(R.string.修改美元每分钟), detail.getServicePriceUSD());
                                list.add(bean);


                                TariffBean bean1 = new TariffBean();
                                bean1.title = getString(R.string.翻译对方);
                                bean1.price = String.format(getResources().getString(R.string.点每分钟), getPoint(detail.getOneWayPrice()));
                                bean1.usdPrice = String.format(getResources().getString(R.string.修改美元每分钟), detail.getOneWayPriceUSD());

                                TariffBean bean2 = new TariffBean();
                                bean2.title = getString(R.string.不翻译);
                                bean2.price = String.format(getResources().getString(R.string.点每分钟), getPoint(detail.getNoTranslatedPrice()));
                                bean2.usdPrice = String.format(getResources().getString(R.string.修改美元每分钟), detail.getNoTranslatedPriceUSD());

                                TariffBean bean3 = new TariffBean();
                                bean3.title = getString(R.string.无障碍模式);
                                bean3.price = String.format(getResources().getString(R.string.点每分钟), getPoint(detail.getDeafMutePrice()));
                                bean3.usdPrice = String.format(getResources().getString(R.string.修改美元每分钟), detail.getDeafMutePriceUSD());

                                adapter.setList(list);
                                binding.mRcv.setVisibility(View.VISIBLE);

                            }
                        } catch (Exception e) {

                            // Any failure while building rows, such as a non-numeric price in
                            // getPoint, hides the list instead of escaping the callback.
                            e.printStackTrace();
                            adapter.setList(null);
                            binding.mRcv.setVisibility(View.GONE);
                        }

                    } else {
                        ToastUtil.showLong(TariffActivity.this, R.string.error);
                    }

                } else {
                    ToastUtil.showLong(TariffActivity.this, R.string.error);
                }
            }
        });
    }

    /**
     * Returns null or empty input unchanged. Otherwise it parses the text as a double and returns
     * the text of SystemUtil.div applied with 100 and 2, so a non-numeric price throws
     * NumberFormatException to the caller.
     */
    public String getPoint(String s) {
        if (TextUtils.isEmpty(s))
            return s;

        double d = SystemUtil.div(Double.parseDouble(s), 100, 2);
        return String.valueOf(d);
    }

    // 将号码里的非数字取出来
    private String filterNumber(String tel) {
        // Matches every character outside 0-9, so "+1 (555)" yields "1555".
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(tel);
        return m.replaceAll("").trim();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
