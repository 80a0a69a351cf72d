/*
 * Unchecked exception with an optional detail message; serialVersionUID fixes its serialized form.
 */
package com.raltevo.translatordevice.home.data;

public class SelectFrameLayoutException extends RuntimeException {

    private static final long serialVersionUID = 20210317;

    public SelectFrameLayoutException() {
    }

    public SelectFrameLayoutException(String detailMessage) {
        super(detailMessage);
    }

}
