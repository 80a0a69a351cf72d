/*
 * Lists languages, using a pair layout with a selection image when pair is set. When
 * SystemUtil.canSort allows it, each row takes an index letter from the first character of its
 * pinyin, and a lowercase or empty start becomes "#". The letter is shown only when it differs
 * from the previous item's, so runs of items with the same letter share one visible header.
 */
package com.raltevo.translatordevice.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.data.LanguageData;
import com.raltevo.translatordevice.utils.SystemUtil;

public class LanguageAdapter extends BaseQuickAdapter<LanguageData, BaseViewHolder> {

    private final boolean canSort;
    private final boolean pair;

    public LanguageAdapter(Context context, boolean pair) {
        super(pair ? R.layout.item_language_pair : R.layout.item_language);
        canSort = SystemUtil.canSort(context);
        this.pair = pair;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LanguageData language) {
        if (canSort) {
            // Adding "" turns a null pinyin into "null", whose lowercase 'n' then maps to "#".
            String tag = language.getPinyin() + "";
            String currentTag = TextUtils.isEmpty(tag) ? "#" : tag.charAt(0) + "";
            // "Ying" keeps "Y", while "english" becomes "#".
            if (!TextUtils.isEmpty(currentTag) && Character.isLowerCase(currentTag.charAt(0)))
                currentTag = "#";
            String finalTag = currentTag;
            // The first data row after any headers has no previous item, so its letter is always
            // shown.
            if (baseViewHolder.getLayoutPosition() != getHeaderLayoutCount()) {
                // Gets the previous data item by taking away the header count from the layout
                // position, and handles an empty pinyin as "#".
                String lastTag = (TextUtils.isEmpty(getItem(baseViewHolder.getLayoutPosition() - 1 - getHeaderLayoutCount()).getPinyin()) ? "#" : getItem(baseViewHolder.getLayoutPosition() - 1 - getHeaderLayoutCount()).getPinyin()) + "";
                char lastHeader = lastTag.charAt(0);
                if (!TextUtils.isEmpty(lastHeader + "") && Character.isLowerCase(lastHeader)) lastHeader = '#';
                // "Fa" followed by "Fen" gives "F" twice, so the second row's header is hidden.
                if (TextUtils.equals(lastHeader + "", finalTag)) finalTag = null;
            }
            baseViewHolder.setText(R.id.tv_index, currentTag).setGone(R.id.tv_index, finalTag == null);
        } else
            baseViewHolder.setGone(R.id.tv_index, true);

        baseViewHolder.setText(R.id.tv_name, language.getName()).setTextColor(R.id.tv_name, getContext().getResources().getColor(R.color.text_content));
        // Only the pair layout has the selection image, and it reflects the language's selected
        // flag.
        if (pair) ((ImageView) baseViewHolder.getView(R.id.img_select)).setSelected(language.isSelected());
    }
}
