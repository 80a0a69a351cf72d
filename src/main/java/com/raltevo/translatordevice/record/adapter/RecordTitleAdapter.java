/*
 * List adapter for title strings that marks one row as selected. convert sets each row's text, and
 * onBindViewHolder shows the iv_title image only on the row whose position equals
 * mSelectedPosition.
 */
package com.raltevo.translatordevice.record.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltevo.translatordevice.R;

/**
 * 记录标题
 */

public class RecordTitleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

  /**
   * Index of the marked row, starting at the first row. A value outside the list's positions
   * leaves every row unmarked.
   */
  private int mSelectedPosition = 0;

  public RecordTitleAdapter() {
    super(R.layout.item_select_title);
  }

  @Override
  protected void convert(BaseViewHolder holder, String item) {
    holder.setText(R.id.tv_title, item);
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);
    ImageView iv = holder.getView(R.id.iv_title);
    if (position == mSelectedPosition) {
      iv.setVisibility(View.VISIBLE);
    } else {
      // GONE is needed here because holders are reused, so a row that was marked before must hide
      // its image again.
      iv.setVisibility(View.GONE);
    }
  }

  public void setSelectedPosition(int position) {
    this.mSelectedPosition = position;
    // Rebinds every row, so the old selection loses its image as well as the new one gaining it.
    notifyDataSetChanged();
  }
}
