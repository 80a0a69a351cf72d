package com.raltevo.translatordevice.home.translate.data;

/**
 * Holds a recognized source text, its translated target, and the language codes lanFrom and lanTo.
 * These are plain fields with getters and setters, all null until set, and nothing here checks
 * that they agree.
 */
public class OcrResult {
    private String source;
    private String target;
    private String lanFrom;
    private String lanTo;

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
}
