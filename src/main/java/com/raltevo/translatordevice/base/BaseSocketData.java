/*
 * Holds one socket message: a typed content payload plus result code, message and type strings.
 */
package com.raltevo.translatordevice.base;

public class BaseSocketData<T> {
    public T content;
    public String resultCode;
    public String resultMsg;
    public String type;
}
