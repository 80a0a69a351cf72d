/*
 * Holds one message of a call: source and target text, reverse and target2 strings, lanFrom and
 * lanTo, a date, start and end times and a me flag. Implementing MultiItemEntity lets a multi-type
 * adapter choose a row layout from getItemType.
 */
package com.raltevo.translatordevice.home.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CallMsg implements MultiItemEntity {
    /**
     * id is a nullable Long, while recordId, date and the times are primitive longs that read 0
     * after the no-argument constructor.
     */
    private Long id;
    private long recordId;
    private boolean me;
    private String source;
    private String target;
    private String reverse;
    private String target2;
    private String lanFrom;
    private String lanTo;
    private long date;
    private long startTime;
    private long endTime;

    public CallMsg() {
    }

    public CallMsg(Long id, long recordId, boolean me, String source, String target, String reverse, String target2, String lanFrom, String lanTo, long date, long startTime, long endTime) {
        this.id = id;
        this.recordId = recordId;
        this.me = me;
        this.source = source;
        this.target = target;
        this.reverse = reverse;
        this.target2 = target2;
        this.lanFrom = lanFrom;
        this.lanTo = lanTo;
        this.date = date;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public boolean isMe() {
        return me;
    }

    public void setMe(boolean me) {
        this.me = me;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getReverse() {
        return reverse;
    }

    public void setReverse(String reverse) {
        this.reverse = reverse;
    }

    public String getTarget2() {
        return target2;
    }

    public void setTarget2(String target2) {
        this.target2 = target2;
    }

    public String getLanFrom() {
        return lanFrom;
    }

    public void setLanFrom(String lanFrom) {
        this.lanFrom = lanFrom;
    }

    public String getLanTo() {
        return lanTo;
    }

    public void setLanTo(String lanTo) {
        this.lanTo = lanTo;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the same field as isMe; both accessors exist side by side.
     */
    public boolean getMe() {
        return me;
    }

    @Override
    public int getItemType() {
        // Maps me to a view type: true gives 1, false gives 0, so the two sides of a call can use
        // layouts registered under those numbers.
        return me ? 1 : 0;
    }
}
