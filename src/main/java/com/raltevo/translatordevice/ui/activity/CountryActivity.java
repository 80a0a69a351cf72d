/*
 * Screen that lists countries with dialing codes, sorted by a letter key derived from each name,
 * with a search box, an alphabet quick index and a refresh button. init runs initView before
 * setListener and the data load, since both use the adapter and list it creates. Data comes from
 * an intent list, the local store, a bundled default list or the server, and each path ends by
 * filling mAllCountryList, sorting it and handing it to the adapter. Tapping a row returns the
 * chosen name and code through setResult and a CountryResultEvent, then closes the screen.
 */
package com.raltevo.translatordevice.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.base.BaseBindingActivity;
import com.raltevo.translatordevice.country.CharacterParserUtil;
import com.raltevo.translatordevice.country.CountryComparator;
import com.raltevo.translatordevice.country.CountryResultEvent;
import com.raltevo.translatordevice.country.CountrySortAdapter;
import com.raltevo.translatordevice.country.CountrySortModel;
import com.raltevo.translatordevice.country.GetCountryNameSort;
import com.raltevo.translatordevice.country.VoIPCountry;
import com.raltevo.translatordevice.customview.QuickIndexBar;
import com.raltevo.translatordevice.data.Country;
import com.raltevo.translatordevice.databinding.ActivityCountryBinding;
import com.raltevo.translatordevice.utils.AppUtil;
import com.raltevo.translatordevice.utils.CountryDaoUtil;
import com.raltevo.translatordevice.utils.LanManage;
import com.raltevo.translatordevice.utils.SystemUtil;
import com.raltevo.translatordevice.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.linphone.views.LinphoneLinearLayoutManager;

public class CountryActivity extends BaseBindingActivity<ActivityCountryBinding> {

    String TAG = "CountryActivity";
    /**
     * Full unfiltered list; search results and click positions are both derived from it.
     */
    private List<CountrySortModel> mAllCountryList;// 存放带有英文字母和区号的国家集合
    private CountrySortAdapter adapter;//列表
    //汉字转换成拼音的类
    private CharacterParserUtil characterParserUtil;
    /**
     * 排序
     */
    private CountryComparator pinyinComparator;
    private GetCountryNameSort countryChangeUtil;
    private List<VoIPCountry> countryList;
    /**
     * Set from the isCallPage extra; when true, upDataUiList omits entries with code 86.
     */
    private boolean isCallPage = false;
    private LinphoneLinearLayoutManager layoutManager;

    @Override
    protected ActivityCountryBinding createBinding() {
        return ActivityCountryBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void init() {
        initView();
        setListener();

        // A non-empty intent list takes priority over every other source below.
        countryList = getIntent().getParcelableArrayListExtra("countryList");
        isCallPage = getIntent().getBooleanExtra("isCallPage", false);

        /** 国家列表**/
        if (countryList != null && countryList.size() > 0) {
            // 使用传入的国家列表
            getVoIPCountryList();
        } else {
            // 先判断本地有没有，有就直接用，否首先获取默认国家，中文和英文不用调接口的
            List<Country> countries = CountryDaoUtil.getInstance().checkExitCountry(AppUtil.languageType);
            // Stored countries are used only when there are at least 10 of them; a count of 9 is
            // treated as incomplete and falls through to the other sources.
            if (countries != null && countries.size() >= 10) {
                upDataUiList(countries);
            } else {
                // For zh-CN and en-US the bundled default list is shown without a network call;
                // checkCountryList is called with the language first, and the method returns
                // early.
                if (TextUtils.equals(AppUtil.languageType, "zh-CN") || TextUtils.equals(AppUtil.languageType, "en-US")) {
                    List<Country> defCountryList = LanManage.INSTANCE.getDefCountry(this);
                    if (defCountryList != null && defCountryList.size() > 0) {
                        CountryDaoUtil.getInstance().checkCountryList(AppUtil.languageType);
                        upDataUiList(defCountryList);
                        return;
                    }
                }
                // Other languages, or an empty bundled list, go to CountryDaoUtil; an empty or
                // null result falls back to the bundled list, and only if that is also empty is a
                // toast shown and the list left as it was.
                CountryDaoUtil.getInstance().getCountryList(AppUtil.languageType, countries1 -> {
                    if (countries1 == null || countries1.isEmpty()) {
                        // 从服务器获取失败，获取本地数据
                        countries1 = LanManage.INSTANCE.getDefCountry(this);
                        if (countries1 == null || countries1.isEmpty()) {
                            ToastUtil.showLong(this, R.string.数据获取失败);
                            return;
                        }
                    }
                    upDataUiList(countries1);
                });
            }
        }
    }

    /**
     * Rebuilds mAllCountryList from the given countries, so repeated calls replace rather than
     * append. Each entry gets a spelling from characterParserUtil and a sort letter from that
     * spelling, or from the raw name when the spelling yields none; the list is then sorted with
     * CountryComparator and shown.
     */
    private void upDataUiList(List<Country> newCounty) {
        //数据录入
        mAllCountryList.clear();
        for (int i = 0; i < newCounty.size(); i++) {
            if (isCallPage && newCounty.get(i).getCountryCode().equals("86")) {
                continue; //来自拨号盘的请求不显示中国
            }
            String name = newCounty.get(i).getCountryName();
            String number = newCounty.get(i).getCountryCode();
            String pingyin = characterParserUtil.getSelling(name);
            CountrySortModel sortModel = new CountrySortModel(name, number, pingyin);
            String sortString = countryChangeUtil.getSortLetterBySortKey(pingyin);
            if (sortString == null) {
                sortString = countryChangeUtil.getSortLetterBySortKey(name);
            }
            sortModel.countryIso = newCounty.get(i).getCountryIso();
            sortModel.sortLetters = sortString;
            mAllCountryList.add(sortModel);
        }
        //根据a-z进行排序源数据
        try {
            // A sort failure is printed and the list is still shown, possibly unsorted.
            Collections.sort(mAllCountryList, pinyinComparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.setNewInstance(mAllCountryList);
    }

    /**
     * Builds entries from the intent's VoIP country list the same way as upDataUiList, but appends
     * to mAllCountryList without clearing it and without skipping any code.
     */
    private void getVoIPCountryList() {
        for (VoIPCountry country : countryList) {
            String name = country.getCountryName();
            String number = country.getCountryCode();
            String pingyin = characterParserUtil.getSelling(name);
            CountrySortModel sortModel = new CountrySortModel(name, number, pingyin);
            String sortString = countryChangeUtil.getSortLetterBySortKey(pingyin);
            if (sortString == null) {
                sortString = countryChangeUtil.getSortLetterBySortKey(name);
            }
            sortModel.countryIso = country.getCountryIso();
            sortModel.sortLetters = sortString;
            mAllCountryList.add(sortModel);
        }

        //根据a-z进行排序源数据
        try {
            Collections.sort(mAllCountryList, pinyinComparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.setNewInstance(mAllCountryList);
    }

    private void initView() {
        topBinding.tvTitle.setText(R.string.国家列表);
        setIvRight(R.drawable.ic_red_refresh);

        // The quick index bar is shown only when SystemUtil.canSort allows it for this context.
        binding.quickIndexBar.setVisibility(SystemUtil.canSort(this) ? View.VISIBLE : View.GONE);
        mAllCountryList = new ArrayList<>();
        pinyinComparator = new CountryComparator();
        countryChangeUtil = new GetCountryNameSort();
        characterParserUtil = new CharacterParserUtil();
        // 根据a-z进行排序源数据
        Collections.sort(mAllCountryList, pinyinComparator);
        adapter = new CountrySortAdapter(this);
        // The layout manager is taken from the RecyclerView and cast; if none is set it stays null
        // and scroll requests are ignored.
        layoutManager = (LinphoneLinearLayoutManager) binding.mRcv.getLayoutManager();
        binding.mRcv.setAdapter(adapter);
    }

    @Override
    protected void onIvRightClick() {
        super.onIvRightClick();
        // When fastClick returns true the tap is ignored, before the animation and the server
        // request start.
        if (fastClick()) {
            return;
        }
        // Spins the refresh icon two full turns, 0 to 720 degrees, linearly over 600 ms while the
        // request runs.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(topBinding.ivRight, "rotation", 0, 720);
        rotate.setDuration(600);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.start();

        // Unlike init, this always asks the server; an empty result shows a toast and keeps the
        // current list.
        CountryDaoUtil.getInstance().getCountryListFromServer(AppUtil.languageType, countries -> {
            if (countries == null || countries.isEmpty()) {
                ToastUtil.showLong(this, R.string.数据获取失败);
                return;
            }
            try {
                upDataUiList(countries);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void setListener() {
        // Clearing the text also fires afterTextChanged, which restores the full list; the sort
        // and reset here then show mAllCountryList again.
        binding.ivDelete.setOnClickListener(v -> {
            binding.editSearch.setText("");
            Collections.sort(mAllCountryList, pinyinComparator);
            adapter.setNewInstance(mAllCountryList);
        });

        binding.editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The delete icon is hidden with INVISIBLE, which keeps its space, when the box is
                // empty, and shown otherwise.
                String str = binding.editSearch.getText().toString();
                if (str.equals("")) {
                    binding.ivDelete.setVisibility(View.INVISIBLE);
                } else {
                    binding.ivDelete.setVisibility(View.VISIBLE);
                }
                // Non-empty text filters mAllCountryList through countryChangeUtil.search, whose
                // result is cast to ArrayList, so search must return one. Either way the list then
                // jumps to the top.
                if (str.length() > 0) {
                    ArrayList<CountrySortModel> filterDateList = (ArrayList<CountrySortModel>) countryChangeUtil.search(str, mAllCountryList);
                    adapter.setNewInstance(filterDateList);
                } else {
                    adapter.setNewInstance(mAllCountryList);
                }
                smoothMoveToPosition(0);
            }
        });

        binding.quickIndexBar.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                // getPositionForSection returns -1 when no row has that letter; then the overlay
                // is left as it was and the list does not move.
                int pos = adapter.getPositionForSection(letter);
                if (pos != -1) {
                    binding.tvDisplay.setVisibility(View.VISIBLE);
                    binding.tvDisplay.setText(letter);
                    smoothMoveToPosition(pos);
                }
            }

            @Override
            public void onHiddenLetter() {
                binding.tvDisplay.setVisibility(View.GONE);
            }
        });

        adapter.addChildClickViewIds(R.id.layer);
        // Position i indexes what the adapter currently shows, so with search text the same filter
        // is run again to map i to the filtered entry; e.g. text giving three matches and i of 1
        // picks the second match. If the filtered list has i or fewer entries, the values stay
        // null and are still returned.
        adapter.setOnItemClickListener((adapter1, view, i) -> {
            String str = binding.editSearch.getText().toString();
            String countryName = null;
            String countryNumber = null;
            String countryIso = null;
            if (str.length() > 0) {
                ArrayList<CountrySortModel> filterDateList = (ArrayList<CountrySortModel>) countryChangeUtil.search(str, mAllCountryList);
                if (filterDateList.size() > i) {
                    countryName = filterDateList.get(i).countryName;
                    countryNumber = filterDateList.get(i).countryNumber;
                    countryIso = filterDateList.get(i).countryIso;
                }
            } else {
                countryName = mAllCountryList.get(i).countryName;
                countryNumber = mAllCountryList.get(i).countryNumber;
                countryIso = mAllCountryList.get(i).countryIso;
            }
            Intent intent = new Intent();
            // The intent carries only the name and the code; the ISO code reaches listeners only
            // through the EventBus event.
            intent.setClass(this, NewMainHomeActivity.class);
            intent.putExtra("countryName", countryName);
            intent.putExtra("countryNumber", countryNumber);
            setResult(Activity.RESULT_OK, intent);
            CountryResultEvent event = new CountryResultEvent(countryName, countryNumber);
            event.countryIso = countryIso;
            EventBus.getDefault().post(event);
            Log.i(TAG, "countryName: + " + countryName + "countryNumber: " + countryNumber);
            finish();
        });
    }

    /**
     * Scrolls so the row at position sits at the top with no offset; negative positions and a
     * missing layout manager are ignored.
     */
    private void smoothMoveToPosition(final int position) {
        if (position < 0) {
            return;
        }
        if (layoutManager == null) {
            return;
        }
        int realPosition = position;
        // A header takes adapter position 0, so data position 3 maps to row 4.
        if(adapter.hasHeaderLayout()) {
            realPosition = realPosition + 1;
        }
        layoutManager.scrollToPositionWithOffset(realPosition, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard for the search box whenever the screen pauses.
        SystemUtil.hideSoftKeyboard(mContext, binding.editSearch);
    }
}
