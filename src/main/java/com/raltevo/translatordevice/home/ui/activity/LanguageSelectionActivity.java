/*
 * Lets the user pick a language for one side ("FROM" or "TO") of the service named by the intent's
 * numeric type. init resolves the LxService, posts a wait popup and loads that service's languages
 * through LanguageDataDaoUtil, falling back to LanManage defaults. getLanguageCallback then builds
 * the list, a recent-history header, the search box and the letter index bar. A pick posts
 * EventBus events, can enter a per-user history of at most five entries, and is cached by
 * LanCacheUtils under languageChoiceType plus type before the activity finishes. The back button,
 * any key press and onPause set RESULT_OK with a true "data" extra.
 */
package com.raltevo.translatordevice.home.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.base.BaseBindingActivity;
import com.raltevo.translatordevice.base.LxService;
import com.raltevo.translatordevice.customview.QuickIndexBar;
import com.raltevo.translatordevice.data.LanguageData;
import com.raltevo.translatordevice.databinding.ActivityLanguageChoiceBinding;
import com.raltevo.translatordevice.databinding.ItemHeadLanguageBinding;
import com.raltevo.translatordevice.home.adapter.HistoryLanguageAdapter;
import com.raltevo.translatordevice.home.adapter.LanguageAdapter;
import com.raltevo.translatordevice.home.adapter.SearchAdapter;
import com.raltevo.translatordevice.home.event.LanguageChoiceEvent;
import com.raltevo.translatordevice.home.event.LanguageTypeEvent;
import com.raltevo.translatordevice.utils.AppUtil;
import com.raltevo.translatordevice.utils.LanCacheUtils;
import com.raltevo.translatordevice.utils.LanManage;
import com.raltevo.translatordevice.utils.LanguageDataDaoUtil;
import com.raltevo.translatordevice.utils.MMKVConstant;
import com.raltevo.translatordevice.utils.MMKVUtils;
import com.raltevo.translatordevice.utils.StorageUtils;
import com.raltevo.translatordevice.utils.SystemUtil;
import com.raltevo.translatordevice.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.linphone.views.LinphoneLinearLayoutManager;

public class LanguageSelectionActivity extends BaseBindingActivity<ActivityLanguageChoiceBinding> {

    /**
     * Full language list for the current service, null until getLanguageCallback runs; doSearch,
     * the index bar and getHistoryList all read it.
     */
    private List<LanguageData> languageArrayList;
    /**
     * Shared with SearchAdapter; doSearch clears and refills this same list in place rather than
     * replacing it.
     */
    private List<LanguageData> searchData;
    /**
     * Replaced by the "type" extra in init; it forms part of both the history key and the cache
     * key.
     */
    private String type = "FROM";
    /**
     * Read from the "history" extra, default 0; when it is 1, list and search picks in initView
     * skip saveChoiceData.
     */
    private int history;
    /**
     * LxService id taken from the intent, -101 for the IM caller case, or -1 when the extra is
     * absent.
     */
    private int languageChoiceType;
    private final String TAG = "LanguageSelectionActivity";
    private LanguageAdapter languageAdapter;
    private SearchAdapter searchAdapter;
    private LinphoneLinearLayoutManager layoutManager;
    private List<LanguageData> historyList;
    /**
     * Cleared by getLanguageCallback so the posted popup does not appear if the data has already
     * arrived.
     */
    private boolean isShowWaitPP = true;

    @Override
    protected ActivityLanguageChoiceBinding createBinding() {
        return ActivityLanguageChoiceBinding.inflate(getLayoutInflater());
    }

    /**
     * Does not put a "history" extra, so init reads the default 0 for intents built here.
     */
    public static Intent bindIntent(Context context, String type, int languageChoiceType) {
        Intent intent = new Intent(context, LanguageSelectionActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("languageChoiceType", languageChoiceType);
        return intent;
    }

    @Override
    protected void init() {
        searchData = new ArrayList<>();
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        history = intent.getIntExtra("history", 0);
        languageChoiceType = intent.getIntExtra("languageChoiceType", -1);
        // Read here because the getResources override applies this scale to every later resource
        // lookup.
        fontSizeScale = sharePre.getFloat("fontSize", 0f);
        Log.i(TAG, "onCreate: ");
        // -101 selects the IM caller service
        if (languageChoiceType == -101) {
            mLxService = LxService.IMCALLER;
        } else {
            // The last LxService whose id matches wins; if none matches, mLxService keeps its
            // previous value and a null value finishes the activity below.
            for (LxService lxService : LxService.values()) {
                if (lxService.id() == languageChoiceType) {
                    mLxService = lxService;
                }
            }
        }
        if (mLxService == null) {
            finish();
            return;
        }
        // Posted so the popup is anchored only after the title view is attached; it is skipped if
        // loading finished first.
        getTvTitle().post(() -> {
            if (isShowWaitPP) {
                getWaitPPW().showAsDropDown(getTvTitle());
            }
        });
        // For the TO side of services 35 and 44 a separate query is used, and a null or empty
        // result falls back to defaults with argument 0, while the other path uses 1.
        if (type.equals("TO") && (mLxService.id() == 35 || mLxService.id() == 44)) {
            LanguageDataDaoUtil.getInstance().getLanguageByServiceLanTo(mLxService, languageDataList -> {
                if (languageDataList == null || languageDataList.isEmpty()) {
                    languageDataList = LanManage.INSTANCE.getDefLanAll(this, 0, mLxService);
                }
                getLanguageCallback(languageDataList);
            });
        } else {
            LanguageDataDaoUtil.getInstance().getLanguageByService2(mLxService, languageDataList1 -> {
                List<LanguageData> languageDataList = new ArrayList<>();
                for (int i = 0; i < languageDataList1.size(); i++) {
                    LanguageData languageData = languageDataList1.get(i);
                    // For the IM caller service, these three codes are dropped from the list.
                    if (mLxService.id() == LxService.IMCALLER.id() && (
                            TextUtils.equals(languageData.getCode(), "wuu-CN") ||
                            TextUtils.equals(languageData.getCode(), "zh-CN-shandong") ||
                            TextUtils.equals(languageData.getCode(), "zh-CN-sichuan"))) {
                        continue;
                    }
                    languageDataList.add(languageData);
                }
                // The fallback tests the filtered list, so an IM caller result holding only the
                // three dropped codes still gets the defaults.
                if (languageDataList.isEmpty()) {

                    languageDataList = LanManage.INSTANCE.getDefLanAll(this, 1, mLxService);
                }
                getLanguageCallback(languageDataList);
            }, type);
        }
    }

    private void getLanguageCallback(List<LanguageData> languageDataList) {
        // The flag is cleared before dismissing so that a popup post still pending cannot show it
        // afterwards.
        isShowWaitPP = false;
        dismissPPW();
        // Loading is asynchronous, so the activity may already be closing; in that case no views
        // are built.
        if (isFinishing()) {
            return;
        }
        if (languageDataList == null || languageDataList.size() == 0) {
            ToastUtil.showShort(this, R.string.数据获取失败);
            finish();
            return;
        }
        languageArrayList = languageDataList;
        // Runs once per service: on the first visit to DIALOGUE or LIVE it seeds the history with
        // the four listed codes found in the list, then sets the MMKV flag. Because saveChoiceData
        // inserts at the front, the last match in list order ends up first.
        if ((mLxService == LxService.DIALOGUE && !MMKVUtils.INSTANCE.getBoolean(MMKVConstant.INSTANCE.getDIALOGUE())) || (mLxService == LxService.LIVE && !MMKVUtils.INSTANCE.getBoolean(MMKVConstant.INSTANCE.getLIVE()))) {
            for (LanguageData languageData : languageArrayList) {
                if (languageData.getCode().equals("ko-KR") || languageData.getCode().equals("ja-JP") || languageData.getCode().equals("zh-CN") || languageData.getCode().equals("en-US")) {
                    saveChoiceData(languageData);
                }
            }
            if (mLxService == LxService.DIALOGUE) {
                MMKVUtils.INSTANCE.putBoolean(MMKVConstant.INSTANCE.getDIALOGUE(), true);
            } else if (mLxService == LxService.LIVE) {
                MMKVUtils.INSTANCE.putBoolean(MMKVConstant.INSTANCE.getLIVE(), true);
            }
        }

        // initView must come first, because initData uses languageAdapter and searchAdapter
        // created there.
        initView();
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initView() {
        languageAdapter = new LanguageAdapter(LanguageSelectionActivity.this, false);
        // The RecyclerView's layout manager must be a LinphoneLinearLayoutManager, or this cast
        // throws ClassCastException.
        layoutManager = (LinphoneLinearLayoutManager) binding.mRcv.getLayoutManager();
        binding.mRcv.setAdapter(languageAdapter);
        languageAdapter.setList(languageArrayList);

        // Title and hint depend on both service and side; contains() means any type text holding
        // "TO" or "FROM" matches. VOIPCALLER tests TO first, and MEETING has no final else, so the
        // title stays unchanged when neither word appears.
        if (languageChoiceType == LxService.VOIPCALLER.id()) {
            if (type.contains("TO")) {
                topBinding.tvTitle.setText(getResources().getString(R.string.我方语言));
                binding.editSearch.setHint(getResources().getString(R.string.我方语言));
            } else if (type.contains("FROM")) {
                topBinding.tvTitle.setText(getResources().getString(R.string.对方语言));
                binding.editSearch.setHint(getResources().getString(R.string.对方语言));
            } else {
                topBinding.tvTitle.setText(getResources().getString(R.string.modify_language));
                binding.editSearch.setHint(getResources().getString(R.string.modify_language));
            }
        } else if (languageChoiceType == LxService.MEETING.id()) {
            if (type.contains("FROM")) {
                topBinding.tvTitle.setText(getResources().getString(R.string.对方语言));
                binding.editSearch.setHint(getResources().getString(R.string.对方语言));
            } else if (type.contains("TO")) {
                topBinding.tvTitle.setText(getResources().getString(R.string.我方语言));
                binding.editSearch.setHint(getResources().getString(R.string.我方语言));
            }
        } else {
            if (type.contains("FROM")) {
                topBinding.tvTitle.setText(getResources().getString(R.string.源语言));
                binding.editSearch.setHint(getResources().getString(R.string.源语言));
            } else if (type.contains("TO")) {
                topBinding.tvTitle.setText(getResources().getString(R.string.目标语言));
                binding.editSearch.setHint(getResources().getString(R.string.目标语言));
            } else {
                topBinding.tvTitle.setText(getResources().getString(R.string.modify_language));
                binding.editSearch.setHint(getResources().getString(R.string.modify_language));
            }
        }
        // The letter index bar is shown only when SystemUtil.canSort allows it.
        binding.quickIndexBar.setVisibility(SystemUtil.canSort(LanguageSelectionActivity.this) ? View.VISIBLE : View.GONE);
        binding.editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit reruns the full search; the delete icon tracks whether any text
                // remains.
                String keyWord = binding.editSearch.getText().toString();
                doSearch(keyWord);
                binding.ivDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //清除搜索编辑框
        binding.ivDelete.setOnClickListener(view12 -> {
            // Clearing fires onTextChanged with an empty keyword, which makes doSearch restore the
            // full language adapter.
            binding.editSearch.setText(null);
        });

        searchAdapter = new SearchAdapter(R.layout.item_search, searchData);
        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            SystemUtil.hideSoftKeyboard(getApplicationContext(), binding.mRcv);
            LanguageData lan = searchData.get(position);
            if (lan == null) {
                return;
            }
            // For -101 no event is posted and no history is written; only the cache entry is
            // saved.
            if(languageChoiceType != -101){
                sendEvent(lan);
                if (history != 1) {
                    saveChoiceData(lan);
                }
            }
            saveShare(type, lan);
            finish();
        });


        languageAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            SystemUtil.hideSoftKeyboard(getApplicationContext(), binding.mRcv);
            LanguageData lan = (LanguageData) baseQuickAdapter.getItem(i);
            if (lan == null) {
                return;
            }
            if(languageChoiceType != -101){
                sendEvent(lan);
                if (history != 1) {
                    saveChoiceData(lan);
                }
            }
            saveShare(type, lan);
            finish();
        });
        topBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("回调成功--->", "finish");
                // Closing by the back icon reports RESULT_OK with a true "data" extra, the same
                // result onPause and onKeyDown set.
                setResult(RESULT_OK,new Intent().putExtra("data",true));
                finish();
            }
        });
    }


    private void initData() {
        historyList = getHistoryList();
        // History is null when nothing is stored, and the header check stops a second header from
        // being added.
        if (historyList != null && !languageAdapter.hasHeaderLayout()) {
            ItemHeadLanguageBinding headBinding = ItemHeadLanguageBinding.inflate(getLayoutInflater());
            HistoryLanguageAdapter adapter = new HistoryLanguageAdapter();
            headBinding.rcv.setAdapter(adapter);
            adapter.setList(historyList);
            adapter.setOnItemClickListener((adapter1, view, i) -> {
                // Position 0 is the blank placeholder that getHistoryList inserts, so taps on it
                // are ignored. A history pick is not saved to history again.
                if (i > 0) {
                    SystemUtil.hideSoftKeyboard(LanguageSelectionActivity.this, binding.editSearch);
                    LanguageData lan = adapter.getItem(i);
                    if (lan != null) {
                        if(languageChoiceType != -101){
                            sendEvent(lan);
                        }
                        saveShare(type, lan);
                        finish();
                    }
                }
            });
            //添加头部
            languageAdapter.addHeaderView(headBinding.getRoot());
        }
        // Unlike the list click, this search handler records history whatever the history extra
        // says, and it has no null check on the item.
        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            SystemUtil.hideSoftKeyboard(this, binding.editSearch);
            LanguageData lan = (LanguageData) adapter.getItem(position);
            if(languageChoiceType != -101){
                saveChoiceData(lan);
                sendEvent(lan);
            }
            saveShare(type, lan);
            finish();
        });
        // A letter jumps to the first language whose pinyin starts with that character. A
        // lowercase first character counts as "#", so pinyin starting with "f" is grouped under
        // "#", not "f".
        binding.quickIndexBar.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                binding.tvDisplay.setText(letter);
                binding.tvDisplay.setVisibility(View.VISIBLE);
                if (languageArrayList != null) {
                    String currentPinyin;
                    for (int i = 0; i < languageArrayList.size(); i++) {
                        currentPinyin = "";
                        try {
                            if (!TextUtils.isEmpty(languageArrayList.get(i).getPinyin())) {
                                currentPinyin = currentPinyin + languageArrayList.get(i).getPinyin().charAt(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        if (!TextUtils.isEmpty(currentPinyin) && Character.isLowerCase(currentPinyin.charAt(0))) {
                            currentPinyin = "#";
                        }
                        if (TextUtils.equals(currentPinyin, letter)) {
                            smoothMoveToPosition(i);
                            break;
                        }
                    }
                    // For "#", a smooth scroll to the last item always follows, even after a match
                    // was found above.
                    if (TextUtils.equals(letter, "#")) {
                        binding.mRcv.smoothScrollToPosition(languageArrayList.size() - 1);
                    }
                }
            }

            @Override
            public void onHiddenLetter() {
                binding.tvDisplay.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Always posts a LanguageTypeEvent carrying the pick, side and service id; INTERPHONE also
     * gets a LanguageChoiceEvent whose boolean is true for the FROM side.
     */
    private void sendEvent(LanguageData lan) {
        LanguageTypeEvent ee = new LanguageTypeEvent();
        ee.setData(lan);
        ee.setType(type);
        ee.setChoice(languageChoiceType);
        EventBus.getDefault().post(ee);
        if (languageChoiceType == LxService.INTERPHONE.id()) {
            EventBus.getDefault().post(new LanguageChoiceEvent(lan.getName(), lan.getName(), lan.getCode(), type.equals("FROM")));
        }
    }

    private void saveShare(String type, LanguageData lan) {
        // The key concatenates the int and the side, for example 12 and "FROM" give "12FROM", so
        // each service and side keeps its own cached pick.
        LanCacheUtils.getInstance().saveItemByTag(lan, languageChoiceType + type);
        Log.d("切换语言了", "---type==" + type + ";;" + lan.getName());
    }

    /**
     * Keeps a most-recent-first list keyed by user uid, "history", side and service id. A code
     * already present is ignored. Otherwise the list is trimmed to four and the pick is put at the
     * front, so a full list of five drops its oldest entry and stays at five.
     */
    private void saveChoiceData(LanguageData datalist) {
        if (datalist == null) {
            return;
        }
        // currentUser must be set by this point, since its uid forms the storage key.
        List<LanguageData> list = new StorageUtils<>(LanguageData.class, this).getItemsByTag(currentUser.getUid() + "history" + type + languageChoiceType);
        if (list == null) {
            list = new ArrayList<>();
            list.add(datalist);
            new StorageUtils<>(LanguageData.class, this).saveItemsByTag(list, currentUser.getUid() + "history" + type + languageChoiceType);
        } else {
            boolean has = false;
            for (int i = 0, len = list.size(); i < len; i++) {
                LanguageData language = list.get(i);
                if (language.getCode().equals(datalist.getCode())) {
                    has = true;
                }
            }
            if (has) return;
            while (list.size() >= 5) {
                list.remove(4);
            }
            list.add(0, datalist);
            new StorageUtils<>(LanguageData.class, this).saveItemsByTag(list, currentUser.getUid() + "history" + type + languageChoiceType);
        }
    }

    private List<LanguageData> getHistoryList() {
        // Returns null when nothing is stored. Otherwise it puts an empty LanguageData at index 0
        // as a placeholder, which the header click handler skips.
        List<LanguageData> list = new StorageUtils<>(LanguageData.class, this).getItemsByTag(currentUser.getUid() + "history" + type + languageChoiceType);
        if (list == null || list.size() <= 0) {
            return null;
        } else {
            list.add(0, new LanguageData());
        }

        for (int i = 1, size = list.size(); i < size; i++) {
            LanguageData languageData = list.get(i);
            // Entries not matching the current UI language take their name and type from the
            // loaded list by code. Only this loaded copy changes; storage is not rewritten.
            if (!languageData.isSameUi(AppUtil.languageType)) {
                for (LanguageData languageData1 : languageArrayList) {
                    if (languageData1.getCode().equals(languageData.getCode())) {
                        languageData.setName(languageData1.getName());
                        languageData.setLanguageType(languageData1.getLanguageType());
                        break;
                    }
                }
            }
        }
        return list;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including the one caused by finish, so callers always get
        // RESULT_OK.
        setResult(RESULT_OK,new Intent().putExtra("data",true));
        SystemUtil.hideSoftKeyboard(this, binding.editSearch);
    }

    /**
     * The match is a case-sensitive substring test on the display name: "Eng" matches "English"
     * but "eng" does not. An empty keyword swaps the full adapter back, together with its history
     * header.
     */
    private void doSearch(String keyword) {
        searchData.clear();
        if (TextUtils.isEmpty(keyword)) {
            binding.mRcv.setAdapter(languageAdapter);
            return;
        }
        for (LanguageData languageData : languageArrayList) {
            if (languageData.getName().contains(keyword)) {
                searchData.add(languageData);
            }
        }
        binding.mRcv.setAdapter(searchAdapter);
        searchAdapter.setList(searchData);
    }

    private void smoothMoveToPosition(int position) {
        if (position < 0) {
            return;
        }
        if (layoutManager == null) {
            return;
        }
        // Language index i sits at adapter position i + 1 when the history header exists; for
        // example, index 3 becomes 4. The view then jumps to that row and aligns it to the top
        // without animation.
        if (languageAdapter.hasHeaderLayout()) {
            position = position + 1;
        }
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Boxed scale, 0 until init reads the saved "fontSize" value.
     */
    private Float fontSizeScale = 0f;

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Only a saved scale above 0.5 overrides the system fontScale, so 1.2 enlarges text while
        // the default 0 keeps the system size. The configuration is pushed back on every call.
        if (fontSizeScale > 0.5) {
            config.fontScale = fontSizeScale;
        }
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press, not only Back, sets the RESULT_OK result before normal key handling.
        setResult(RESULT_OK,new Intent().putExtra("data",true));
        return super.onKeyDown(keyCode, event);
    }

}
