/*
 * Holds a translation response: from and to language fields and a list of TransResult pairs, each
 * a source segment (src) with its translation (dst). All fields stay null until set.
 */
package com.raltevo.translatordevice.home.translate.data;

import java.util.List;

public class BaiduText {
    private String from;
    private String to;
    /**
     * Stays null when the list was never set, so callers must check it before iterating.
     */
    private List<TransResult> trans_result;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public List<TransResult> getTrans_result() {
        return trans_result;
    }

    public void setTrans_result(List<TransResult> trans_result) {
        this.trans_result = trans_result;
    }

    /**
     * Declared static nested, so instances can be created without an enclosing BaiduText.
     */
    public static class TransResult {
        private String src;
        private String dst;

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getDst() {
            return dst;
        }

        public void setDst(String dst) {
            this.dst = dst;
        }
    }
}
