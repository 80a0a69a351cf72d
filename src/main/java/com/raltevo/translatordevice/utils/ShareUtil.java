package com.raltevo.translatordevice.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.raltevo.translatordevice.home.data.SHARE_MEDIA;
import com.raltevo.translatordevice.listener.ShareListener;

/**
 * Shares a link (title, description, URL) as text to a messaging app through the system share
 * intent; MORE (or an unknown target) opens the system chooser.
 */
public class ShareUtil {
    private final Activity activity;

    public ShareUtil(Activity activity) {
        this.activity = activity;
    }

    public void share(String link, String title, String description, ShareListener listener, SHARE_MEDIA media) {
        if (listener != null) listener.onStart(media);
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) text.append(title).append('\n');
        if (!TextUtils.isEmpty(description)) text.append(description).append('\n');
        if (!TextUtils.isEmpty(link)) text.append(link);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
        String pkg = packageOf(media);
        try {
            if (pkg == null) {
                activity.startActivity(Intent.createChooser(intent, title));
            } else {
                intent.setPackage(pkg);
                activity.startActivity(intent);
            }
            if (listener != null) listener.onResult(media);
        } catch (ActivityNotFoundException e) {
            if (listener != null) listener.onError(media, e);
        }
    }

    private static String packageOf(SHARE_MEDIA media) {
        if (media == null) return null;
        switch (media) {
            case WEIXIN:
            case WEIXIN_TEXT:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            case WHATSAPP:
                return "com.whatsapp";
            case FACEBOOK:
                return "com.facebook.katana";
            case FACEBOOK_MESSENGER:
                return "com.facebook.orca";
            case LINE:
                return "jp.naver.line.android";
            case TELEGRAM:
                return "org.telegram.messenger";
            case SKYPE:
                return "com.skype.raider";
            case SKYPE_DOMESTIC:
                return "com.skype.rover";
            default:
                return null;
        }
    }
}
