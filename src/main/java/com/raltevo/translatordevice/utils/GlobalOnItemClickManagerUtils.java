/*
 * Keeps one shared EditText and supplies a grid click listener that edits it from an emoji panel.
 * attachToEditText must run before any click, because the listener writes to that field; release
 * drops the reference.
 */
package com.raltevo.translatordevice.utils;

import android.view.KeyEvent;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;

import com.raltevo.translatordevice.home.adapter.EmotionGridViewAdapter;

public class GlobalOnItemClickManagerUtils {
    private EditText mEditText;
    private static GlobalOnItemClickManagerUtils instance;


    private GlobalOnItemClickManagerUtils(){}
    /**
     * Double-checked locking creates the single instance on the first call.
     */
    public static GlobalOnItemClickManagerUtils getInstance(){
        if(instance == null){

            synchronized (GlobalOnItemClickManagerUtils.class){
                if(instance == null){
                    instance  = new GlobalOnItemClickManagerUtils();
                }
            }
        }
        return instance;
    }


    public void attachToEditText(EditText mEditText) {
        this.mEditText = mEditText;
    }


    /**
     * The returned listener reads the field at click time, so reattaching also affects listeners
     * already handed out. Clicks from any other adapter type are ignored.
     */
    public AdapterView.OnItemClickListener getOnItemClickListener() {

        return (parent, itemView, position, id) -> {

            Adapter parentAdapter = parent.getAdapter();
            if (parentAdapter instanceof EmotionGridViewAdapter) {
                EmotionGridViewAdapter adapter = (EmotionGridViewAdapter) parentAdapter;

                // The last cell acts as delete by sending a key-down DEL event to the field.
                if (position == adapter.getCount() - 1) {
                    mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DEL));
                } else {
                    String text = adapter.getItem(position);
                    // Inserts the item text at the cursor and moves the cursor after it: with
                    // "ab|c" and ":)" the field becomes "ab:)c" with the cursor after ")".
                    int start = mEditText.getSelectionStart();
                    StringBuilder sb = new StringBuilder(mEditText.getText().toString());//原字符
                    sb.insert(start, text);//光标所在位置插入文字
                    mEditText.setText(sb.toString());
                    mEditText.setSelection(start + text.length());
                }
            }
        };
    }

    /**
     * 释放资源
     */
    public void release() {

        if (null != mEditText) {
            mEditText = null;
        }
    }

}
