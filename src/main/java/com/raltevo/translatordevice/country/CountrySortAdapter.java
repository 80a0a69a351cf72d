package com.raltevo.translatordevice.country;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltevo.translatordevice.R;

/**
 * Country rows; the letter header is shown on the first row of each letter group.
 */
public class CountrySortAdapter extends BaseQuickAdapter<CountrySortModel, BaseViewHolder> {

    public CountrySortAdapter(Context context) {
        super(R.layout.item_country_sort);
    }

    @Override
    protected void convert(BaseViewHolder holder, CountrySortModel item) {
        int position = getItemPosition(item);
        String letter = CountryComparator.letter(item);
        boolean first = position == getPositionForSection(letter);
        holder.setGone(R.id.tv_catalog, !first);
        holder.setText(R.id.tv_catalog, letter);
        holder.setText(R.id.tv_country_name, item.countryName);
        holder.setText(R.id.tv_country_code, "+" + item.countryNumber);
    }

    /**
     * Position of the first row under this letter, or -1 when there is none.
     */
    public int getPositionForSection(String section) {
        for (int i = 0; i < getData().size(); i++) {
            if (CountryComparator.letter(getData().get(i)).equalsIgnoreCase(section)) {
                return i;
            }
        }
        return -1;
    }
}
