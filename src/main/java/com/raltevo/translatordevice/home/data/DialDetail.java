/*
 * One dial-pad key: its digit, its letters and a DTMF code.
 */
package com.raltevo.translatordevice.home.data;

public class DialDetail {
    //数字
    public int num;
    //字母
    public String letter;
    //DTMF 码
    public int dtmf;

    /**
     * Leaves dtmf at 0, the int default.
     */
    public DialDetail(int num, String letter) {
        this.num = num;
        this.letter = letter;
    }

    public DialDetail(int num, String letter, int dtmf) {
        this.num = num;
        this.letter = letter;
        this.dtmf = dtmf;
    }
}
