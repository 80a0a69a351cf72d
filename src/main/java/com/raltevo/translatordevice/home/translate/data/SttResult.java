package com.raltevo.translatordevice.home.translate.data;

public class SttResult {
    private String id;
    private String source;
    private String target;
    private int type;
    private String lanFrom;
    private String lanTo;
    private String changLanFrom;
    private String changLanTo;
    private boolean changLanResult;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getChangLanFrom() {
        return changLanFrom;
    }

    public void setChangLanFrom(String changLanFrom) {
        this.changLanFrom = changLanFrom;
    }

    public String getChangLanTo() {
        return changLanTo;
    }

    public void setChangLanTo(String changLanTo) {
        this.changLanTo = changLanTo;
    }

    public boolean isChangLanResult() {
        return changLanResult;
    }

    public void setChangLanResult(boolean changLanResult) {
        this.changLanResult = changLanResult;
    }

    @Override
    public String toString() {
        return "SttResult{type=" + type + ", source='" + source + "', target='" + target + "'}";
    }
}
