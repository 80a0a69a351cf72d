/*
 * Shows contacts as rows with a name and a phone number, and colours every occurrence of the
 * current search keyword inside the number. setKeyWord only stores the keyword. Rows pick it up
 * the next time convert binds them, so after changing it the adapter has to be refreshed before
 * the highlight shows.
 */
package com.raltevo.translatordevice.home.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.home.data.CallContact;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchContactAdapter extends BaseQuickAdapter<CallContact, BaseViewHolder> {

    private String keyWord;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public SearchContactAdapter(List<CallContact> data) {
        super(R.layout.voip_item_search_contact, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CallContact item) {
        helper.setText(R.id.tv_name, item.getName()).setText(R.id.tv_phoneNum, highLightKeyWord(item.getTelPhone()));
    }

    /**
     * Always returns a SpannableString of the number. With a null or empty keyword, or a number
     * that does not contain it, no spans are added. Example: keyword "12" on "1212" gives
     * theme-coloured spans at 0–2 and 2–4.
     */
    private SpannableString highLightKeyWord(String telPhone) {
        SpannableString spannableString = new SpannableString(telPhone);
        if (!TextUtils.isEmpty(keyWord)) {
            if (telPhone.contains(keyWord)) {
                try {
                    //高亮字体
                    Pattern pattern = Pattern.compile(Pattern.quote(keyWord));
                    // Pattern.quote makes the keyword match literally, so a typed "+" or "*" is
                    // not read as a regex operator.
                    Matcher matcher = pattern.matcher(spannableString);
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();
                        spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.text_theme)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                }
            }
        }
        return spannableString;
    }

}
