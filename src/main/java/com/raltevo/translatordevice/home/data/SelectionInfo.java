/*
 * Stores a text selection's start, end and content, and clamps the raw bounds to a given text's
 * length when they are read.
 */
package com.raltevo.translatordevice.home.data;

import android.widget.TextView;

/**
 * 选中文字信息bean
 */
public class SelectionInfo {

    /**
     * 选择的开始位置
     */
    private int mStart;

    /**
     * 选择的结束位置
     */
    private int mEnd;

    /**
     * 当前选中的内容
     */
    public String mSelectionContent;


    /**
     * Raw stored value, not clamped: it may be negative or past the end of the text.
     */
    public int getMStart() {
        return mStart;
    }

    public int getMEnd() {
        return mEnd;
    }

    /**
     * 根据TextView确定start
     */
    public int getStart(TextView tv) {
        // Clamps to the range 0 to length, and returns 0 for a null view. Example: on a
        // 10-character TextView, mStart 12 gives 10 and mStart -3 gives 0.
        if (tv == null) return 0;
        if (mStart > tv.length()) return tv.length();
        return mStart < 0 ? 0 : mStart;
    }

    /**
     * 友好起见，可以根据显示的文本判断start
     */
    public int getStart(CharSequence text) {
        // Same clamping against a CharSequence, for callers that hold the text but not the view.
        if (text == null)
            return 0;
        if (mStart > text.length())
            return text.length();
        return mStart < 0 ? 0 : mStart;
    }

    public void setStart(int mStart) {
        this.mStart = mStart;
    }

    /**
     * 根据TextView确定end
     */
    public int getEnd(TextView tv) {
        // End is clamped the same way as start, so start and end are each kept within the text.
        if (tv == null) return 0;
        if (mEnd > tv.length()) return tv.length();
        return mEnd < 0 ? 0 : mEnd;
    }

    /**
     * 友好起见，可以根据显示的文本判断end
     */
    public int getEnd(CharSequence text) {
        if (text == null) return 0;
        if (mEnd > text.length()) return text.length();
        return mEnd < 0 ? 0 : mEnd;
    }

    public void setEnd(int mEnd) {
        this.mEnd = mEnd;
    }
}
