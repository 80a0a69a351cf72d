/*
 * Shows a popup list of common phrases and a second full-screen popup for adding new ones, both
 * held in static fields and built only once until release is called. The list merges phrases saved
 * in StorageUtils under the key AppUtil.languageType + app.name() with message contents from
 * PromptMsgDBHelper for a language code. Adding writes to the stored list, and in the
 * four-argument add popup also to the database. Removing deletes from both stores and from the
 * adapter. Two overloads of showTipsPPW and showAddTipsPPW share the same static popups and
 * adapter, so whichever builds them first decides the inflated views.
 */
package com.raltevo.translatordevice.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.base.LxService;
import com.raltevo.translatordevice.home.adapter.PhrasesAdapter;
import com.raltevo.translatordevice.home.data.PromptMsg;
import com.raltevo.translatordevice.home.helper.PromptMsgDBHelper;

import java.util.List;

public class PhrasesUtil {

    /**
     * Shared by the list popup and the add popup so a newly saved phrase can be appended to the
     * visible list; null until a showTipsPPW call builds it.
     */
    private static PhrasesAdapter phrasesAdapter;
    /**
     * Phrase list popup, reused across calls until release clears it.
     */
    private static PopupWindow tipsPPW;
    /**
     * Add-phrase popup, built on the first tap of the edit icon and reused afterwards.
     */
    private static PopupWindow addTipsPPW;

    /**
     * 释放资源
     */
    public static void release() {
        // Dismisses before dropping the references so no popup stays on screen; the next
        // showTipsPPW call then rebuilds views and adapter from scratch.
        if (tipsPPW != null) {
            tipsPPW.dismiss();
            tipsPPW = null;
        }
        if (addTipsPPW != null) {
            addTipsPPW.dismiss();
            addTipsPPW = null;
        }
        if (phrasesAdapter != null) {
            phrasesAdapter = null;
        }
    }

    /**
     * 常用短语
     */
    public static PopupWindow showTipsPPW(Context context, String lanCode, String targetLanguage, LxService app, String firstString, OnItemClickListener mOnItemClickListener) {
        // Views, data and the first-string row are set up only when no popup exists yet, so later
        // calls with other languages or another firstString reuse the old list contents.
        if (tipsPPW == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.voip_ppw_fast_tips, null);
            // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT; the final true makes the
            // popup focusable so it takes input while open.
            tipsPPW = new PopupWindow(view, -1, -2, true);
            final ImageView image = (ImageView) view.findViewById(R.id.img_edit);
            image.setOnClickListener(v -> {
                // Builds the add popup if needed; addTipsPPW is non-null after this call, which
                // the next line depends on.
                showAddTipsPPW(context, targetLanguage, lanCode, app);
                addTipsPPW.showAsDropDown(image);
            });
            ConstraintLayout constraintLayout2 = (ConstraintLayout) view.findViewById(R.id.root);
            // Tapping the root layout closes the list popup.
            constraintLayout2.setOnClickListener(v -> tipsPPW.dismiss());
            RecyclerView mRcv = (RecyclerView) view.findViewById(R.id.mRcv);
            mRcv.setLayoutManager(new LinearLayoutManager(context));
            // getPhrases also writes the merged list back to storage, so building the popup can
            // change saved data.
            phrasesAdapter = new PhrasesAdapter(getPhrases(context,targetLanguage, app));
            if (!TextUtils.isEmpty(firstString)){
                // The first string is shown at the top of the list only and is not saved to either
                // store.
                phrasesAdapter.addData(0,firstString);
            }
            mRcv.setAdapter(phrasesAdapter);
        }
        // Listeners are set again on every call, so they capture this call's context, language and
        // callback even when the popup was built earlier.
        if (phrasesAdapter != null) {
            phrasesAdapter.addChildClickViewIds(R.id.ivClose);
            phrasesAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                // Child clicks are registered only for the close icon; the item is deleted from
                // storage and the database before the row is removed from the adapter.
                if (view.getId() == R.id.ivClose) {
                    String item = (String) phrasesAdapter.getItem(position);
                    if (!TextUtils.isEmpty(item)){
                        removeData(context,targetLanguage,app,item);
                        adapter.removeAt(position);
                    }
                }
            });
            // Passes the tap on to the caller's listener, then closes the popup whether or not a
            // listener was given.
            phrasesAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(adapter, view, position);
                }
                tipsPPW.dismiss();
            });
            // Long press deletes the phrase like the close icon, and returning true consumes the
            // event so no normal click follows.
            phrasesAdapter.setOnItemLongClickListener((adapter, view, position) -> {
                String item = (String) adapter.getItem(position);
                if (!TextUtils.isEmpty(item)){
                    removeData(context,targetLanguage,app,item);
                    adapter.removeAt(position);
                }
                return true;
            });
        }
        return tipsPPW;
    }

    private static PopupWindow showAddTipsPPW(Context context, String targetLanguage, String lanCode, LxService app) {
        // The language arguments are captured by the listeners only when the popup is first built.
        if (addTipsPPW == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.voip_ppw_add_tips, null);
            // Both sizes -1 (MATCH_PARENT) make this popup cover the screen.
            addTipsPPW = new PopupWindow(view, -1, -1, true);
            TextView mBtnSure = (TextView) view.findViewById(R.id.tv_cancel);
            TextView mBtnSig = (TextView) view.findViewById(R.id.tv_sure);
            EditText mEditText = (EditText) view.findViewById(R.id.edit_tips);
            // The view bound to tv_cancel only hides the keyboard and closes the popup without
            // saving.
            mBtnSure.setOnClickListener(v ->{
                SystemUtil.hideSoftKeyboard(context,mEditText);
                addTipsPPW.dismiss();
            });
            mBtnSig.setOnClickListener(v -> {
                SystemUtil.hideSoftKeyboard(context,mEditText);
                // The button is already disabled for blank or whitespace-only text by the watcher
                // below, so this mainly guards an empty field.
                if (TextUtils.isEmpty(mEditText.getText().toString())){
                    ToastUtil.showLong(context,context.getString(R.string.内容不能为空));
                }else {
                    // False means the same text is already stored, in which case nothing is added
                    // and a duplicate message is shown.
                    Boolean isSuccess = saveTips(context,app,mEditText.getText().toString());
                    if (isSuccess){
                        addTipsPPW.dismiss();
                        // Appended at the end of the visible list, while saveTips puts it at the
                        // front of the stored list, so the order differs until the list is
                        // rebuilt.
                        phrasesAdapter.addData(mEditText.getText().toString());
                        // Also records the phrase as a database message with from code
                        // targetLanguage and to code lanCode, so getPhrases can find it by
                        // targetLanguage.
                        PromptMsg responseMsg = new PromptMsg();
                        responseMsg.setFromCode(targetLanguage);
                        responseMsg.setToCode(lanCode);
                        responseMsg.setMsgContent(mEditText.getText().toString());
                        responseMsg.setTarget("");
                        responseMsg.setReverse("");
                        Log.d("添加语言--->" , ""+new GsonTools().toJson(responseMsg));
                        PromptMsgDBHelper.getInstance().insert(responseMsg);
                        Log.d("添加语言--->查询" , ""+new GsonTools().toJson(PromptMsgDBHelper.getInstance().getMsgList(targetLanguage)));
                        // Cleared after saving so the next open of the reused popup starts empty.
                        mEditText.setText("");
                    }else {
                        ToastUtil.showLong(context,context.getString(R.string.短语添加重复了));
                    }
                }
            });
            mEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Enables the save button only when the text has at least one non-space
                    // character, e.g. "  " keeps it disabled.
                    mBtnSig.setEnabled(s.toString().trim().length() > 0);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        return tipsPPW;
    }

    private static Boolean saveTips(Context context,LxService app,String data){
        // The storage key does not include a language, so every language for the same app.name()
        // shares one saved list.
        StorageUtils<String> storageUtils = new StorageUtils(String.class, context);
        List<String> list = storageUtils.getItemsByTag(AppUtil.languageType + app.name());
        Boolean isSuccess = true;
        // Compares against every stored entry; one exact match is enough to reject the new text.
        for (String string:list){
            if (string.equals(data)){
                isSuccess = false;
            }
        }
        if (isSuccess){
            // New phrases go to index 0, so the most recently added phrase is first in storage.
            list.add(0,data);
            storageUtils.saveItemsByTag(list, AppUtil.languageType + app.name());
        }
        return isSuccess;
    }

    private static List<String> getPhrases(Context context,String targetLanguage,LxService app){
        // Merges database messages for targetLanguage into the stored list: each non-empty content
        // not already present is appended, e.g. stored ["a"] and messages "a","b" give ["a","b"].
        List<PromptMsg> msgList = PromptMsgDBHelper.getInstance().getMsgList(targetLanguage);
        StorageUtils<String> storageUtils = new StorageUtils(String.class, context);
        List<String> list = storageUtils.getItemsByTag(AppUtil.languageType + app.name());
        for (PromptMsg msg:msgList){
            Boolean isSuccess = true;
            for (String string:list){
                if (TextUtils.equals(msg.getMsgContent(),string)){
                    isSuccess = false;
                }
            }
            if (isSuccess && !TextUtils.isEmpty(msg.getMsgContent())){
                list.add(msg.getMsgContent());
            }
        }
        // Saves only when there is at least one phrase, so an empty result leaves storage as it
        // was.
        if (list.size()>0){
            storageUtils.saveItemsByTag(list, AppUtil.languageType + app.name());
        }
        return list;
    }

    private static void removeData(Context context,String targetLanguage,LxService app,String data){

        // Removes at most one copy from each store: the last matching entry in the stored list and
        // the first matching database message.
        StorageUtils<String> storageUtils = new StorageUtils(String.class, context);
        List<String> list = storageUtils.getItemsByTag(AppUtil.languageType + app.name());
        // Walks backwards so removing by index does not shift entries still to be checked, and
        // stops after the first hit.
        for (int i = list.size()-1; i >= 0; i--){
            if (TextUtils.equals(list.get(i),data)){
                list.remove(i);
                break;
            }
        }
        List<PromptMsg> msgList = PromptMsgDBHelper.getInstance().getMsgList(targetLanguage);
        for (PromptMsg msg:msgList){
            if (TextUtils.equals(msg.getMsgContent(),data)){
                PromptMsgDBHelper.getInstance().delete(msg);
                break;
            }
        }
        // The list is written back even when nothing matched, which rewrites the same contents.
        storageUtils.saveItemsByTag(list, AppUtil.languageType + app.name());

    }

    /**
     * 常用短语
     */
    public static PopupWindow showTipsPPW(Context context, String lanCode, LxService app, String firstString, OnItemClickListener mOnItemClickListener) {
        // Same as the overload above, but lanCode serves as both the database language for
        // getPhrases and removeData and the argument passed to the add popup.
        if (tipsPPW == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.voip_ppw_fast_tips, null);
            tipsPPW = new PopupWindow(view, -1, -2, true);
            final ImageView image = (ImageView) view.findViewById(R.id.img_edit);
            image.setOnClickListener(v -> {
                showAddTipsPPW(context,lanCode, app);
                // Unlike the other overload, clears the input each time the add popup is opened.
                EditText mEditText = (EditText) addTipsPPW.getContentView().findViewById(R.id.edit_tips);
                mEditText.setText("");
                addTipsPPW.showAsDropDown(image);
            });
            ConstraintLayout constraintLayout2 = (ConstraintLayout) view.findViewById(R.id.root);
            constraintLayout2.setOnClickListener(v -> tipsPPW.dismiss());
            RecyclerView mRcv = (RecyclerView) view.findViewById(R.id.mRcv);
            mRcv.setLayoutManager(new LinearLayoutManager(context));
            phrasesAdapter = new PhrasesAdapter(getPhrases(context,lanCode, app));
            if (!TextUtils.isEmpty(firstString)){
                phrasesAdapter.addData(0,firstString);
            }
            mRcv.setAdapter(phrasesAdapter);
        }
        if (phrasesAdapter != null) {
            phrasesAdapter.addChildClickViewIds(R.id.ivClose);
            phrasesAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (view.getId() == R.id.ivClose) {
                    String item = (String) phrasesAdapter.getItem(position);
                    if (!TextUtils.isEmpty(item)){
                        removeData(context,lanCode,app,item);
                        adapter.removeAt(position);
                    }
                }
            });
            phrasesAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(adapter, view, position);
                }
                tipsPPW.dismiss();
            });
            phrasesAdapter.setOnItemLongClickListener((adapter, view, position) -> {
                String item = (String) adapter.getItem(position);
                if (!TextUtils.isEmpty(item)){
                    removeData(context,lanCode,app,item);
                    adapter.removeAt(position);
                }
                return true;
            });
        }
        return tipsPPW;
    }

    private static PopupWindow showAddTipsPPW(Context context,String lanCode,LxService app) {
        // Saves only to StorageUtils; unlike the four-argument version, it writes no database
        // message.
        if (addTipsPPW == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.voip_ppw_add_tips, null);
            addTipsPPW = new PopupWindow(view, -1, -1, true);
            TextView mBtnSure = (TextView) view.findViewById(R.id.tv_cancel);
            TextView mBtnSig = (TextView) view.findViewById(R.id.tv_sure);
            EditText mEditText = (EditText) view.findViewById(R.id.edit_tips);
            mBtnSure.setOnClickListener(v ->{
                SystemUtil.hideSoftKeyboard(context,mEditText);
                addTipsPPW.dismiss();
            });
            mBtnSig.setOnClickListener(v -> {
                SystemUtil.hideSoftKeyboard(context,mEditText);
                if (TextUtils.isEmpty(mEditText.getText().toString())){
                    ToastUtil.showLong(context,context.getString(R.string.内容不能为空));
                }else {
                    // A duplicate leaves the popup open so the text can be edited.
                    Boolean isSuccess = saveTips(context,app,mEditText.getText().toString());
                    if (isSuccess){
                        addTipsPPW.dismiss();
                        phrasesAdapter.addData(mEditText.getText().toString());
                    }else {
                        ToastUtil.showLong(context,context.getString(R.string.短语添加重复了));
                    }
                }
            });
            mEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mBtnSig.setEnabled(s.toString().trim().length() > 0);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        return tipsPPW;
    }
}
