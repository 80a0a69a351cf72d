/*
 * Abstract base activity that builds the subclass's view binding, sets its root as the content
 * view and, depending on flags, binds a title bar and one of two language bars from that same root
 * before calling the subclass's init(). The hasLayout flags decide which bars get bound. Bars left
 * unbound stay null, and the helpers below check for null before using them. Swap and picker
 * actions read the from/to LanguageData and service id held by the parent class, and swaps are
 * saved through LanCacheUtils. The buildParams family fills a RequestParams with the session
 * fields (user, country, location, token) plus values for each call.
 */
package com.raltevo.translatordevice.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.raltevo.translatordevice.data.LanguageData;
import com.raltevo.translatordevice.data.RequestParams;
import com.raltevo.translatordevice.databinding.LayoutLanguageHorizontalBinding;
import com.raltevo.translatordevice.databinding.LayoutLanguageHorizontalGptBinding;
import com.raltevo.translatordevice.databinding.LayoutTopBinding;
import com.raltevo.translatordevice.home.ui.activity.LanguageSelectionActivity;
import com.raltevo.translatordevice.utils.LanCacheUtils;

/**
 * Binding is the generated ViewBinding type that each subclass returns from createBinding().
 */
public abstract class BaseBindingActivity<Binding extends ViewBinding> extends BaseActivity {

    //数据绑定
    public Binding binding;


    /**
     * Each stays null unless its hasLayout flag was true when onCreate ran.
     */
    protected LayoutTopBinding topBinding;
    protected LayoutLanguageHorizontalBinding languageBinding;

    protected LayoutLanguageHorizontalGptBinding languageGptBinding;

    /**
     * These flags are read once in onCreate, so a subclass must set them in field initializers or
     * before calling super.onCreate; later changes bind nothing.
     */
    protected boolean hasLayoutTop = true;//是否有标题
    protected boolean hasLayoutLanguage = false;//是否有语言切换框
    protected boolean hasLayoutLanguageGpt = false;//是否有语言切换框
    /**
     * Only takes effect when hasLayoutLanguage is true, because tvMe is reached through
     * languageBinding.
     */
    protected boolean hasMe = false;//是否显示tvMe
    /**
     * While true, exchangeLanguage, changeLanguageFrom and changeLanguageTo return without effect;
     * exchangeLanguageGpt does not read it.
     */
    public boolean isEditing = false;//是否默认正在编辑



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before BaseActivity.onCreate, so createBinding implementations cannot use anything
        // that method sets up.
        binding = createBinding();
        super.onCreate(savedInstanceState);

        // The hook gets the saved bundle, which Android passes as null on a fresh start, and runs
        // before the content view is set.
        onSaveInstance(savedInstanceState);

        setContentView(binding.getRoot());

        Log.d("切换屏幕","AAA-->BaseBindingActivity onCreate");



        if (hasLayoutTop) {
            // Binds the title bar's views from the activity root; a generated bind() throws if the
            // root lacks the bar's required views, which is why it is gated on the flag.
            topBinding = LayoutTopBinding.bind(binding.getRoot());
            //点击事件
            topBinding.ivRight.setOnClickListener(v -> onIvRightClick());
            topBinding.tvRight.setOnClickListener(v -> onTvRightClick());
            topBinding.tvRight2.setOnClickListener(v -> onTvRight2Click());
        }

        if (hasLayoutLanguage){
            languageBinding = LayoutLanguageHorizontalBinding.bind(binding.getRoot());

            languageBinding.tvFrom.setOnClickListener(v -> changeLanguageFrom());
            languageBinding.tvTo.setOnClickListener(v -> changeLanguageTo());
            languageBinding.ivSwitch.setOnClickListener(v -> exchangeLanguage());
            // Shown only when hasMe is true, otherwise GONE so it takes no space.
            languageBinding.tvMe.setVisibility(hasMe?View.VISIBLE:View.GONE);

        }
        if (hasLayoutLanguageGpt){
            // The GPT bar only wires its source field; it gets no target or swap listener here.
            languageGptBinding = LayoutLanguageHorizontalGptBinding.bind(binding.getRoot());
            languageGptBinding.tvFrom.setOnClickListener(v -> changeLanguageFrom());

        }
        // Called last, so subclasses can use binding and whichever optional bars were bound.
        init();
        Log.d("切换屏幕","AAA-->BaseBindingActivity init");



    }

    /**
     * Refreshes the horizontal bar from the current pair; a side whose LanguageData is null is
     * skipped and keeps its old text.
     */
    protected void setLanguageText(){
        if (languageBinding!=null) {
            if (fromLanData != null)
                languageBinding.tvFrom.setText(fromLanData.getName());
            if (toLanData != null)
                languageBinding.tvTo.setText(toLanData.getName());
        }
        Log.d("切换语言了","---"+(fromLanData != null ? fromLanData.getName() : null)+";;"+(toLanData != null ? toLanData.getName() : null));

    }
    /**
     * Only the source name is shown on the GPT bar.
     */
    protected void setLanguageGptText(){
        if (languageGptBinding!=null){
            if (fromLanData!=null)
                languageGptBinding.tvFrom.setText(fromLanData.getName());
        }
    }

    //初始化内容,在bind binding后
    protected abstract void init();

    /**
     * Returns false with no change when isEditing is set or fastClick() returns true; otherwise it
     * swaps the pair, saves each side under the service id plus a side suffix (service id 4 writes
     * "4FROM" and "4TO") and refreshes the horizontal bar.
     */
    protected boolean exchangeLanguage() {

        if (isEditing||fastClick()) return false;
        LanguageData fromLanDataTemp = fromLanData;
        fromLanData = toLanData;
        toLanData = fromLanDataTemp;

        LanCacheUtils.getInstance().saveItemByTag(fromLanData, mLxService.id()+"FROM");
        LanCacheUtils.getInstance().saveItemByTag(toLanData, mLxService.id()+"TO");

        setLanguageText();

        Log.d("切换语言了","---"+"exchangeLanguage");

        return true;
    }

    /**
     * Uses the same swap and cache keys as exchangeLanguage but skips the isEditing check and
     * refreshes only the GPT bar.
     */
    protected boolean exchangeLanguageGpt(){
        if (fastClick()) return false;
        LanguageData fromLanDataTemp = fromLanData;
        fromLanData = toLanData;
        toLanData = fromLanDataTemp;

        LanCacheUtils.getInstance().saveItemByTag(fromLanData, mLxService.id()+"FROM");
        LanCacheUtils.getInstance().saveItemByTag(toLanData, mLxService.id()+"TO");

        setLanguageGptText();

        return true;
    }

    //切换语言To
    protected void changeLanguageTo() {
        if (isEditing||fastClick()) return ;
        // The picker receives the side in "type" and the service id in "languageChoiceType",
        // except that id 75 is sent as 61; for example, id 4 is passed through as 4.
        startActivity(new Intent(mContext, LanguageSelectionActivity.class)
                .putExtra("type", "TO")
                .putExtra("languageChoiceType", mLxService.id()==75?61:mLxService.id()));
    }

    //切换语言From
    protected void changeLanguageFrom() {
        if (isEditing||fastClick()) return ;

        // Same as changeLanguageTo but with type "FROM" and the same 75-to-61 mapping.
        startActivity(new Intent(mContext, LanguageSelectionActivity.class)
                .putExtra("type", "FROM")
                .putExtra("languageChoiceType", mLxService.id()==75?61:mLxService.id()));
    }


    //左右两标题右按钮点击事件，
    protected void onIvRightClick() {
    }

    /**
     * Empty defaults that subclasses override; the listeners that call them exist only when
     * hasLayoutTop was true.
     */
    protected void onTvRightClick() {
    }

    protected void onTvRight2Click() {
    }

    /**
     * Every title-bar setter below does nothing when no title bar was bound.
     */
    protected void setTvRight(int resId){
        if (topBinding!=null){
            topBinding.tvRight.setText(resId);
        }
    }

    protected void setTvRight(String resId){

        if (topBinding!=null){
            topBinding.tvRight.setText(resId);
            // The logged width comes from the last measure pass, so it does not yet reflect the
            // text just set.
            Log.d("base", "setTvRight: "+topBinding.tvRight.getMeasuredWidth());
        }
    }

    protected String getTvRight() {
        if (topBinding!=null){
            return topBinding.tvRight.getText().toString();
        }
        // Returned when no title bar was bound.
        return "";
    }

    protected void setTvRight2(int resId){

        if (topBinding!=null){
            topBinding.tvRight2.setText(resId);
            Log.d("base", "setTvRight: "+topBinding.tvRight2.getMeasuredWidth());
        }
    }
    protected void setTvRight2(String resId){

        if (topBinding!=null){
            topBinding.tvRight2.setText(resId);
            Log.d("base", "setTvRight: "+topBinding.tvRight2.getMeasuredWidth());
        }
    }

    protected void setTvRightEnabled(boolean enabled){

        if (topBinding!=null){
            topBinding.tvRight.setEnabled(enabled);
        }
    }


    protected void setIvRight(int resId){
        if (topBinding!=null){
            // Making the icon visible here means one call both shows it and sets its image.
            topBinding.ivRight.setVisibility(View.VISIBLE);

            topBinding.ivRight.setImageResource(resId);
        }
    }
    protected void setTvTitle(int resid){
        if (topBinding!=null){

            topBinding.tvTitle.setText(resid);
        }
    }
    protected void setTvTitle(String resid){
        if (topBinding!=null){

            topBinding.tvTitle.setText(resid);
        }
    }

    protected View getTvTitle(){
        // Returns null when no title bar was bound, so callers must check before using it.
        return topBinding!=null?topBinding.tvTitle:null;
    }
    /**
     * Location, token and user are read from the parent's fields at call time. Only this overload
     * and buildParams2 switch the scene: service id 4 gets "headset" and any other id uses
     * mSceneId.
     */
    public RequestParams buildParams(String lanFrom,String lanTo, LxService lxService){
        RequestParams params = new RequestParams();
        params.setLanFrom(lanFrom);
        params.setLanTo(lanTo);
        params.setLxService(lxService);
        params.setUsername(uid);
        params.setCountry(country);
        params.setLongitude(longitude);
        params.setLatitude(latitude);
        params.setToken(token);
        //服务id为4时使用headset场景，其他使用当前场景
        if (lxService.id() == 4){
            params.setSceneId("headset");
        }else {
            params.setSceneId(mSceneId);
        }

        return params;

    }
    //电话
    protected RequestParams buildParams2(String lanFrom,String lanTo, LxService lxService, String phoneNumber){
        // Same as the four-argument buildParams, including the headset rule for service id 4, plus
        // the phone number.
        RequestParams params = new RequestParams();
        params.setLanFrom(lanFrom);
        params.setLanTo(lanTo);
        params.setLxService(lxService);
        params.setUsername(uid);
        params.setCountry(country);
        params.setLongitude(longitude);
        params.setLatitude(latitude);
        params.setToken(token);
        //服务id为4时使用headset场景，其他使用当前场景
        if (lxService.id() == 4){
            params.setSceneId("headset");
        }else {
            params.setSceneId(mSceneId);
        }
        params.setPhoneNumber(phoneNumber);

        return params;

    }


    /**
     * This overload and the ones after it always use mSceneId, even for service id 4.
     */
    protected RequestParams buildParams(String lanFrom,String lanTo, LxService lxService, int direction){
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
        params.setDirection(direction);
        return params;

    }
    /**
     * The subtype string is passed through to the request without checks.
     */
    protected RequestParams buildParams(String lanFrom,String lanTo, LxService lxService, String subtype){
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
        params.setSubType(subtype);
        return params;

    }
    /**
     * Adds speech and text codes for each side on top of the subtype request; the argument order
     * is speech-from, speech-to, text-from, text-to.
     */
    protected RequestParams buildParamsAuto(String lanFrom, String lanTo,String fromLanLanSpeechCode,String toLanSpeechCode, String textCodeFrom,
                                            String textCodeTo, LxService lxService, String subtype){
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
        params.setSubType(subtype);
        params.setTextCodeFrom(textCodeFrom);
        params.setTextCodeTo(textCodeTo);
        params.setToLanSpeechCode(toLanSpeechCode);
        params.setFromLanSpeechCode(fromLanLanSpeechCode);
        return params;

    }
    /**
     * Same as the previous buildParamsAuto plus the phone number.
     */
    protected RequestParams buildParamsAuto(String lanFrom, String lanTo,String fromLanLanSpeechCode,String toLanSpeechCode, String textCodeFrom,
                                            String textCodeTo, LxService lxService, String subtype,String phoneNumber){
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
        params.setSubType(subtype);
        params.setTextCodeFrom(textCodeFrom);
        params.setTextCodeTo(textCodeTo);
        params.setToLanSpeechCode(toLanSpeechCode);
        params.setFromLanSpeechCode(fromLanLanSpeechCode);
        params.setPhoneNumber(phoneNumber);
        return params;

    }
    protected RequestParams buildParams(String lanFrom,String lanTo, LxService lxService, int direction,int modelType){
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
        params.setModelType(modelType);
        params.setDirection(direction);
        return params;

    }

    /**
     * Callers pick between the modelType overloads and the direction overload by argument
     * position: here modelType comes first, while the direction overload takes direction last.
     */
    protected RequestParams buildParams(int modelType,String lanFrom,String lanTo, LxService lxService){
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
        params.setModelType(modelType);
        return params;
    }
    /**
     * Same as the previous overload plus a friendId.
     */
    protected RequestParams buildParams(int modelType,String lanFrom,String lanTo, LxService lxService,String friendId){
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
        params.setModelType(modelType);
        params.setFriendId(friendId);

        return params;
    }

    /**
     * Always uses the TTS service and the "headset" scene, whatever mSceneId holds, and sets the
     * TTS audio sample to 0.
     */
    protected RequestParams buildLocalTtsParams(String lanFrom, String lanTo) {
        RequestParams params = new RequestParams();
        params.setLanFrom(lanFrom);
        params.setLanTo(lanTo);
        params.setLxService(LxService.TTS);
        params.setUsername(uid);
        params.setCountry(country);
        params.setLongitude(longitude);
        params.setLatitude(latitude);
        params.setToken(token);
        params.setTtsAudioSample(0);
        params.setSceneId("headset");
        return params;
    }

    /**
     * Takes only the target language; the caller supplies the TTS audio sample value.
     */
    protected RequestParams buildLocalTtsParams(String lanTo,int ttsAudioSample) {
        RequestParams params = new RequestParams();
        params.setLanFrom("");
        params.setLanTo(lanTo);
        params.setLxService(LxService.TTS);
        params.setUsername(uid);
        params.setCountry(country);
        params.setLongitude(longitude);
        params.setLatitude(latitude);
        params.setToken(token);
        params.setSceneId("headset");
        params.setTtsAudioSample(ttsAudioSample);
        return params;
    }


    /**
     * No-op by default; it is called from onCreate with the saved bundle before the content view
     * is set.
     */
    protected void onSaveInstance(Bundle savedInstanceState) {

    }
    /**
     * 创建视图绑定对象,由子类具体实现
     *
     * @return ViewBinding
     */
    protected abstract Binding createBinding();


}
