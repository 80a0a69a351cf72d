/*
 * Translates text on the device with ML Kit once the offline model for a language pair is on disk.
 * The constructor and the language-change methods reduce the codes to ML Kit languages, build the
 * TranslatorOptions and look for model directories in no-backup storage. If a directory is
 * missing, the gateway is asked for a package URL, and the zip is downloaded to the cache
 * directory and unpacked into that storage. The hasModel flag gates textTranslate, which takes a
 * Translator from a small LRU cache and hands each result to the listener. Lookups, downloads and
 * translations run on ExecutorUtils threads that share the options, file and hasModel fields.
 */
package com.raltevo.translatordevice.home.translate.translates;

import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.google.gson.Gson;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.nl.translate.TranslateLanguage;
import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.Translator;
import com.google.mlkit.nl.translate.TranslatorOptions;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.base.BaseData;
import com.raltevo.translatordevice.home.translate.data.TextResult;
import com.raltevo.translatordevice.home.translate.data.TranslationPayload;
import com.raltevo.translatordevice.home.translate.listener.ITextTranslate;
import com.raltevo.translatordevice.home.translate.listener.ResultListener;
import com.raltevo.translatordevice.mqtt.MQTTHelper;
import com.raltevo.translatordevice.socket.net.OkHttpClientManager;
import com.raltevo.translatordevice.utils.ExecutorUtils;
import com.raltevo.translatordevice.utils.ZipUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.Request;

public class MlKitTextService implements ITextTranslate{

    private final TranslationPayload _payload;

    private ResultListener<TextResult> _listener;
    private RemoteModelManager modelManager;
    /**
     * Model directory set by checkLan. The unzip callbacks read it only when they run, so they
     * unpack into whichever directory the latest checkLan set.
     */
    private File file;
    /**
     * Pair built by the last checkLan that got past its language checks. textTranslate and the
     * completion check in downloadFile read it at run time, so a later language change redirects
     * work already in flight.
     */
    private TranslatorOptions options;
    private static final String TAG = "MlKitTextService";
    /**
     * Holds the code as given, not reduced to an ML Kit language (for example "zh-CN").
     * autoTextTranslate matches incoming speech codes against it and swaps it with toLan.
     */
    private String fromLan ="en";

    private String toLan ="zh";

    /**
     * Cleared at the start of each checkLan. Set true when model directories are found or an unzip
     * finishes, and written from executor threads.
     */
    private boolean hasModel = false;
    private static final int NUM_TRANSLATORS = 3;
    /**
     * Holds at most three open Translators keyed by options. get() on a miss calls create, and
     * each removal (eviction, evictAll or replacement) passes through entryRemoved, which closes
     * the old Translator to release it.
     */
    private final LruCache<TranslatorOptions, Translator> translators =
            new LruCache<TranslatorOptions, Translator>(NUM_TRANSLATORS) {
                @Override
                public Translator create(TranslatorOptions key) {
                    Translator client = Translation.getClient(key);
                    return client;
                }

                @Override
                public void entryRemoved(
                        boolean evicted,
                        TranslatorOptions key,
                        Translator oldValue,
                        Translator newValue) {
                    oldValue.close();
                }
            };

    public MlKitTextService(TranslationPayload payload){

        _payload = payload;

        fromLan = payload.getLanFrom();

        toLan = payload.getLanTo();

        // Either side given as zh-Hans is rewritten to zh-CN. checkLan's prefix match then reduces
        // it to zh.
        if(TextUtils.equals(toLan,"zh-Hans")){
            toLan = "zh-CN";
        }
        if(TextUtils.equals(fromLan,"zh-Hans")){
            fromLan = "zh-CN";
        }

        Log.d(TAG, "MlKitTextService 初始化了;;fromLan="+fromLan +";;toLan=="+toLan);

        Log.d(TAG, "-----MlKitTextService----");

        // Arguments go in (to, from) order, matching checkLan's parameter order.
        checkLan(toLan,fromLan);

    }

    /**
     * A model directory counts as installed only when it holds at least this many entries.
     */
    private final int binSize = 4;

    public boolean isHasModel() {
        return hasModel;
    }

    /**
     * The parameters shadow the fields, so the prefix matching below changes only local copies.
     * hasModel is cleared first, as before the first check, so a new pair translates only once its
     * own model is found or downloaded. Both codes must match a supported language (index == 2)
     * and differ, otherwise options are left unchanged and hasModel stays false.
     */
    private void checkLan(String toLan,String fromLan){
        hasModel = false;
        List<String> supportedLanguages = TranslateLanguage.getAllLanguages();
        if(TextUtils.isEmpty(fromLan)||TextUtils.isEmpty(toLan)){
            return;
        }
        int index = 0;
        // For example, fromLan "zh-CN" starts with "zh" and becomes "zh", and toLan "en" equals
        // "en"; each match adds one, so index ends at 2.
        for (String support_lan:supportedLanguages){
          if(fromLan.equals(support_lan)||fromLan.startsWith(support_lan)){
              fromLan = support_lan;
              index+=1;
          }
          if(toLan!=null&&(toLan.equals(support_lan)||toLan.startsWith(support_lan))){
              toLan = support_lan;
              index+=1;
          }

        }
        if(index!=2){
            return;
        }
        // The same language on both sides needs no model, so options are not rebuilt and hasModel
        // stays false.
        if(fromLan.equals(toLan)){
            return;
        }
        modelManager = RemoteModelManager.getInstance();
        // fromLanguageTag returns null for a tag it doesn't know, which requireNonNull turns into
        // a NullPointerException.
        Log.d(TAG, "-----checkLanAA----"+ Objects.requireNonNull(TranslateLanguage.fromLanguageTag(fromLan))+";;fromLan=="+fromLan);
        Log.d(TAG, "-----checkLanBB----"+ Objects.requireNonNull(TranslateLanguage.fromLanguageTag(toLan))+";;toLan=="+toLan);
        // options keep the requested direction. The swap further down changes only which directory
        // and archive name are looked up.
        options = new TranslatorOptions.Builder()
                .setSourceLanguage(Objects.requireNonNull(TranslateLanguage.fromLanguageTag(fromLan)))
                .setTargetLanguage(Objects.requireNonNull(TranslateLanguage.fromLanguageTag(toLan)))
                .build();

        Log.d(TAG, "---------checkLan----");
        file = new File(ITourBudsApplication.getInstance().getNoBackupFilesDir().getPath(),"com.google.mlkit.translate.models");
        if(!file.exists()){
            file.mkdirs();
        }
        // With English on neither side, each language needs its own English pair. For example, zh
        // and ja need en_zh (or zh_en) and en_ja (or ja_en). Only the missing ones are fetched,
        // and hasModel turns true in the download callback once both are present.
        if (!fromLan.equals("en")&& !toLan.equals("en")){
            //当源和目标都非en不是时
            //如果都包含了
            boolean fromLanIsExist = checkExist(fromLan);
            boolean toLanIsExist = checkExist(toLan);
            if(fromLanIsExist && toLanIsExist){
                hasModel = true;
                return;
            }
            if(!fromLanIsExist){
                //下载en_（fromLan）
                Log.d(TAG, "---------下载文件01----");
                downloadFile(fromLan,ITourBudsApplication.getInstance().getCacheDir().getPath(),"en_"+fromLan+".zip");
            }
            if (!toLanIsExist){
                //下载en_（toLan）
                Log.d(TAG, "---------下载文件02----");
                downloadFile(toLan,ITourBudsApplication.getInstance().getCacheDir().getPath(),"en_"+toLan+".zip");
            }
            return;
        }

        // For example, zh-CN to en reduces to zh and en and is swapped here to en and zh. en_zh is
        // looked for first, then zh_en, and en_zh.zip is requested if neither is complete.
        if(toLan.equals("en")){
            //交换一下位置（确保source为en，target非en）
            String temp = toLan;
            toLan = fromLan;
            fromLan = temp;
        }
        if(file.exists()){
            //优先判断en_localLan
            File fromToFile = new File(file.getPath(),fromLan +"_" +toLan);
            if(fromToFile.exists()){
                // File.list() returns null when the path is not a readable directory, so
                // requireNonNull throws in that case.
                int count = Objects.requireNonNull(fromToFile.list()).length;
                if(count >= binSize){
                    hasModel = true;
                    Log.d(TAG, "---------已下载了文件04----");
                    return;
                }
            }
            File toFromFile = new File(file.getPath(),toLan +"_" +fromLan);
            if(toFromFile.exists()){
                int count = Objects.requireNonNull(toFromFile.list()).length;
                if(count >= binSize){
                    hasModel = true;
                    Log.d(TAG, "---------已下载了文件05----");
                    return;
                }
            }
            //如果兩下载都不存在，则去下载对应翻译包
            Log.d(TAG, "---------下载文件03----");
            // This overload sets hasModel true right after the unzip, without counting entries.
            downloadFile(fromLan,toLan,ITourBudsApplication.getInstance().getCacheDir().getPath(),fromLan +"_" +toLan+".zip");
        }
    }

    /**
     * Returns true when en_<lan> holds at least binSize entries, and otherwise only when <lan>_en
     * does. An en_<lan> directory with too few entries falls through to the <lan>_en check.
     */
    private boolean checkExist(String lan){
        File file = new File(ITourBudsApplication.getInstance().getNoBackupFilesDir().getPath(),"com.google.mlkit.translate.models");
        if(!file.exists()){
            file.mkdirs();
        }
        if(file.exists()){
            //优先判断en_localLan
            File fromToFile = new File(file.getPath(),"en" +"_" +lan);
            if(fromToFile.exists()){
                int count = Objects.requireNonNull(fromToFile.list()).length;
                if(count >= binSize){
                    return true;
                }
            }
            File toFromFile = new File(file.getPath(),lan +"_" +"en");
            if(toFromFile.exists()){
                int count = Objects.requireNonNull(toFromFile.list()).length;
                return count >= binSize;
            }
        }
        return false;
    }


    /**
     * Requests the English-to-toLan package. The POST body carries userId, lanFrom "en" and lanTo.
     * An ok reply's data is used as the download URL, and the archive is saved as path/name and
     * then unzipped by a further executor task into the model directory.
     */
    private void downloadFile(String toLan,String path , String name ){
        Log.d(TAG, "---------downloadFile----path="+path+";;toLan="+toLan+";;name="+name);

        ExecutorUtils.getInstance().execute(()->{
            HashMap<String,Object> map = new HashMap<>();
            map.put("userId", MQTTHelper.uid);
            map.put("lanFrom","en");
            map.put("lanTo",toLan);
            OkHttpClientManager.getInstance().postBodyAsyn(Config.getGateWay() + "keymanager/app/translate/offlinePackage", map, new OkHttpClientManager.ResultCallback<BaseData<String>>() {

                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(BaseData<String> response) {
                            // A reply that is not ok ends the flow; nothing is downloaded and
                            // hasModel stays as checkLan left it.
                            if (response.ok()) {
                                OkHttpClientManager.getInstance()._downloadAsyn(response.data, path ,name, new OkHttpClientManager.ResultCallback<Object>() {

                                    @Override
                                    public void onError(Request request, Exception e) {
                                        Log.e(TAG, "downloadFile onResponse: " + e );
                                    }

                                    @Override
                                    public void onResponse(Object response) {
                                        Log.d(TAG, "downloadFile onResponse: " + response);
                                        ExecutorUtils.getInstance().execute(()->{
                                            //下载完成后，对文件进行解压
                                            try {
                                                ZipUtils.UnZipFolder(path +File.separator +name,file.getPath());
                                            }catch (Exception e){
                                                Log.e(TAG, "onResponse:error "+e );
                                                // A failed unzip leaves the pair unusable until the
                                                // next checkLan finds or fetches it.
                                                hasModel = false;
                                                e.printStackTrace();
                                            }finally {
                                                // Both languages of the pair the options were built
                                                // for (the reduced codes) are checked after every
                                                // unzip attempt. When two archives are downloading,
                                                // hasModel only turns true once the second one has
                                                // landed.
                                                if (checkExist(options.getSourceLanguage()) && checkExist(options.getTargetLanguage())) {
                                                    hasModel = true;
                                                }
                                            }
                                        });

                                    }

                                }, progress -> Log.d(TAG, "onDownloading progress: "+ progress ));
                            }
                        }
                    }
            );
        });

    }

    /**
     * Asks for the package for the pair checkLan reduced (and swapped so that the source is "en"),
     * the pair the archive is named after.
     */
    private void downloadFile(String fromLan,String toLan,String path , String name ){
        Log.d(TAG, "---------downloadFile----path="+path+";;name="+name);

        ExecutorUtils.getInstance().execute(()->{
            HashMap<String,Object> map = new HashMap<>();
            map.put("userId", MQTTHelper.uid);
            map.put("lanFrom",fromLan);
            map.put("lanTo",toLan);
            OkHttpClientManager.getInstance().postBodyAsyn(Config.getGateWay() + "keymanager/app/translate/offlinePackage", map, new OkHttpClientManager.ResultCallback<BaseData<String>>() {

                        @Override
                        public void onError(Request request, Exception e) {
                            Log.e(TAG, "downloadFile onError: " + e );
                        }

                        @Override
                        public void onResponse(BaseData<String> response) {
                            // Same flow as the English-only overload, except that the unzip result
                            // alone decides hasModel.
                            if (response.ok()) {
                                OkHttpClientManager.getInstance()._downloadAsyn(response.data, path ,name, new OkHttpClientManager.ResultCallback<Object>() {

                                    @Override
                                    public void onError(Request request, Exception e) {
                                        Log.e(TAG, "downloadFile onResponse: " + e );
                                    }

                                    @Override
                                    public void onResponse(Object response) {
                                        Log.d(TAG, "downloadFile onResponse: " + response);
                                        ExecutorUtils.getInstance().execute(()->{
                                            //下载完成后，对文件进行解压
                                            try {
                                                ZipUtils.UnZipFolder(path +File.separator +name,file.getPath());
                                                hasModel = true;
                                            }catch (Exception e){
                                                Log.e(TAG, "onResponse:error "+e );
                                                hasModel = false;
                                                e.printStackTrace();
                                            }
                                        });

                                    }

                                }, progress -> Log.d(TAG, "onDownloading progress: "+ progress ));
                            }
                        }
                    }
            );
        });

    }

    @Override
    public void textTranslate(String source, String id,Boolean isFinal) {
        // Text that arrives while a model is still being looked up or downloaded is dropped, not
        // queued.
        if (!hasModel){
            return;
        }
        ExecutorUtils.getInstance().execute(()->{
            // get() creates and caches a Translator for options on a miss. translate returns a
            // Task whose listeners report the outcome.
            translators.get(options).translate(source)
                    .addOnCompleteListener(
                            task -> {
                                if (task.isSuccessful()) {
                                    TextResult result = new TextResult();
                                    result.setDictionary(false);
                                    result.setId(id);
                                    result.setSource(source);
                                    // Both speech codes come from the latest autoTextTranslate
                                    // call and are empty strings before it.
                                    result.setToLanSpeechCode(textSpeechCodeTo);
                                    result.setFromLanSpeechCode(textSpeechCodeFrom);
                                    result.setTarget(task.getResult());
                                    Log.d(TAG, "MlKitTextService 翻译结果-->"+new Gson().toJson(result));
                                    // The listener is read once into a local, so the null check
                                    // and the call see the same value.
                                    ResultListener<TextResult> listener = _listener;
                                    if (listener != null) {
                                        listener.onResult(result);
                                    }
                                } else {
                                    Log.d(TAG, "MlKitTextService 翻译结果-->translate failed");
                                }
                            })
                    .addOnFailureListener(e -> {
                        Log.d(TAG, "翻译结果-->Failure=="+e.getMessage());
                        e.printStackTrace();
                    });
        });

    }

    @Override
    public void refreshTokenAsyn(String token) {

    }

    @Override
    public void setListener(ResultListener textListener) {
        // Only a listener whose get() returns a TextResult is accepted; any other is ignored and
        // the previous one stays.
        if (textListener.get() instanceof TextResult) {
            _listener = textListener;
        }
    }

    public void onCleared() {
        // evictAll passes every cached Translator through entryRemoved, which closes each one.
        translators.evictAll();
    }

    private String textSpeechCodeTo = "";
    private String textSpeechCodeFrom = "";
    @Override
    public void autoTextTranslate(String text, String toLanSpeechCode, String fromLanSpeechCode,String id,Boolean isFinal) {

        // Stored so that later results from textTranslate carry these codes.
        textSpeechCodeTo = toLanSpeechCode;
        textSpeechCodeFrom = fromLanSpeechCode;
        // Translates when the incoming source code contains or equals fromLan, for example "en-US"
        // with fromLan "en". Otherwise fromLan and toLan swap and checkLan rebuilds options. The
        // current text is not translated, and later texts translate only once hasModel is true
        // again.
        if (fromLanSpeechCode.contains(fromLan)||TextUtils.equals(fromLan,textSpeechCodeFrom)){
            textTranslate(text,id,false);
        }else {
            //换边
            String temp = fromLan;
            fromLan = toLan;
            toLan = temp;
            checkLan(toLan,fromLan);
        }
    }

    @Override
    public void exChangResult(String lanFrom, String lanTo) {
        // Takes both codes as given and reruns checkLan, which clears hasModel until the new
        // pair's model is found or downloaded.
        fromLan = lanFrom;
        toLan = lanTo;
        checkLan(lanTo,lanFrom);
    }
}
