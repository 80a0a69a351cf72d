/*
 * Translates one piece of text per call through a remote machine-translation HTTP endpoint and
 * passes the outcome to a registered listener. The constructor reads the language pair and two
 * credential strings from the payload's JSON metadata, then replaces the credentials with their
 * RSA-decrypted form using a private key loaded from the app's assets. textTranslate runs each
 * request on the shared executor, posts the request JSON through Sender together with the
 * credentials, and turns the reply into a TextResult. A listener must be set before a request
 * finishes, or its result is dropped.
 */
package com.raltevo.translatordevice.home.translate.translates;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.home.translate.data.TextResult;
import com.raltevo.translatordevice.home.translate.data.TranslationPayload;
import com.raltevo.translatordevice.home.translate.listener.ITextTranslate;
import com.raltevo.translatordevice.home.translate.listener.ResultListener;
import com.raltevo.translatordevice.home.translate.util.Sender;
import com.raltevo.translatordevice.utils.ExecutorUtils;
import com.raltevo.translatordevice.utils.RASUtils;

import it.sauronsoftware.base64.Base64;

import java.security.PrivateKey;

public class AliTextService implements  ITextTranslate{
    private final String TAG="AliTextService";

    private final String url = "https://mt.cn-hangzhou.aliyuncs.com/api/translate/web/general";

    private ResultListener<TextResult> _listener;


    /**
     * Parsed payload metadata; only the two credential entries are read from it.
     */
    private JSONObject jsonObject;

    private String accessKeyId;
    private String accessKeySecret;

    private String fromLan="en";
    private String toLan="zh";

    public AliTextService(final TranslationPayload payload) {
        fromLan=payload.getLanFrom();
        toLan=payload.getLanTo();
        jsonObject = JSON.parseObject(payload.getMetaData());
        accessKeyId = jsonObject.getString("accessKeyId");
        accessKeySecret = jsonObject.getString("accessKeySecret");
        // the keys arrive RSA-encrypted and Base64-encoded
        try {
            // Each credential is Base64-decoded before decryption; if loading the key or
            // decrypting either value throws, the stack trace is printed and the fields keep
            // whatever they held at that point, so a failure on the secret leaves an
            // already-decrypted key id beside a still-encoded secret.
            PrivateKey pri = RASUtils.loadPrivateKey(ITourBudsApplication.getInstance().getResources().getAssets().open("pkcs8_rsa_private_key.pem"));
            accessKeyId = new String(RASUtils.decryptData(Base64.decode(accessKeyId.getBytes()), pri));
            accessKeySecret = new String(RASUtils.decryptData(Base64.decode(accessKeySecret.getBytes()), pri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void textTranslate(final String source,final String id,final Boolean isFinal) {

        // The lambda reads fromLan and toLan when it runs, not when it is queued, so an
        // exChangResult call made in between already applies to this request.
        ExecutorUtils.getInstance().execute(() -> {
            JSONObject data = new JSONObject();
            data.put("FormatType", "text");
            data.put("SourceLanguage", fromLan);
            data.put("TargetLanguage", toLan);
            data.put("Scene", "general");
            data.put("SourceText", source);
            String s = Sender.sendPost(url, data.toJSONString(), accessKeyId, accessKeySecret);
            Log.d(TAG, "textTranslate: " + s);

            // A null reply or one without a Data object throws here and lands in the catch, which
            // still reports a result for this id, with a null target instead of a translation.
            try {
                JSONObject object = JSONObject.parseObject(s);
                String translated = object.getJSONObject("Data").getString("Translated");
                Log.d(TAG, "textTranslate: " + source + " " + translated);
                TextResult result = new TextResult();
                result.setDictionary(false);
                result.setId(id);
                result.setSource(source);
                result.setTarget(translated);
                if (_listener != null) {
                    _listener.onResult(result);
                }

            } catch (Exception e) {
                e.printStackTrace();
                TextResult result = new TextResult();
                result.setDictionary(false);
                result.setId(id);
                result.setSource(source);
                result.setTarget(null);
                if (_listener != null) {
                    _listener.onResult(result);
                }
            }
        });
    }

    @Override
    public void setListener(ResultListener textListener) {
        // Only a listener whose get() returns a TextResult is kept; any other leaves the current
        // listener unchanged.
        if (textListener.get() instanceof TextResult) {
            _listener = textListener;
        }
    }

    @Override
    public void exChangResult(String lanFrom, String lanTo) {
        this.fromLan=lanFrom;
        this.toLan=lanTo;
    }

    @Override
    public void refreshTokenAsyn(String token) {
    }

    @Override
    public void autoTextTranslate(String source, String toLanSpeechCode, String fromLanSpeechCode, String id, Boolean isFinal) {

    }
}
