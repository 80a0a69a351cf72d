/*
 * Builds one page of an emoji grid. Each name maps through EmotionUtils.MODIFY_EMOTION_STATIC_MAP
 * to text shown in a square cell of itemWidth, and one extra cell with a delete icon always comes
 * last. getView creates a new view on every call and does not reuse convertView.
 */
package com.raltevo.translatordevice.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.utils.EmotionUtils;
import com.raltevo.translatordevice.utils.SystemUtil;
import com.raltevo.translatordevice.utils.Utils;

import java.util.List;

public class EmotionGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<String> emotionNames;
    private int itemWidth;

    public EmotionGridViewAdapter(Context context, List<String> emotionNames, int itemWidth) {
        this.context = context;
        this.emotionNames = emotionNames;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        Log.d("表情--->", "getCount ==" + emotionNames.size());
        // One more than the names for the delete cell: 20 names give 21 cells, and position 20 is
        // the delete cell.
        return emotionNames.size() + 1;
    }

    @Override
    public String getItem(int position) {
        // Only positions below the name count map to a name, so the delete cell's position has no
        // entry here.
        return EmotionUtils.MODIFY_EMOTION_STATIC_MAP.get(emotionNames.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == getCount() - 1) {
            ImageView imageView = new ImageView(this.context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(this.itemWidth, this.itemWidth));
            // For itemWidth 80 there are 20 px of padding on the top, right and bottom and none on
            // the left.
            imageView.setPadding(0, this.itemWidth / 4, this.itemWidth / 4, this.itemWidth / 4);
            imageView.setImageResource(R.drawable.compose_emotion_delete);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        } else {
            TextView textView = new TextView(this.context);
            if (SystemUtil.isPad(context)) {
                // Tablets get 16 dp converted to pixels and phones get 8 dp.
                textView.setTextSize(Utils.dp2px(this.context, 16.0F));
            } else {
                textView.setTextSize(Utils.dp2px(this.context, 8.0F));
            }
            // An eighth of the width on every side: 10 px for itemWidth 80.
            textView.setPadding(this.itemWidth / 8, this.itemWidth / 8, this.itemWidth / 8, this.itemWidth / 8);
            textView.setLayoutParams(new AbsListView.LayoutParams(this.itemWidth, this.itemWidth));
            String name = this.emotionNames.get(position);
            textView.setText(EmotionUtils.MODIFY_EMOTION_STATIC_MAP.get(name));
            return textView;
        }
    }
}
