/*
 * Plain holder for a record's id, date, lanFrom, lanTo and recordFile, with getters and setters
 * only.
 */
package com.raltevo.translatordevice.home.data;

public class CallRecord {
    /**
     * id is a nullable Long that starts null, while date is a primitive long starting at 0.
     */
    private Long id;
    private long date;
    private String lanFrom;
    private String lanTo;
    private String recordFile;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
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

    public String getRecordFile() {
        return recordFile;
    }

    public void setRecordFile(String recordFile) {
        this.recordFile = recordFile;
    }
}
