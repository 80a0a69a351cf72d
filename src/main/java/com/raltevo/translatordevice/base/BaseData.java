/*
 * Generic response wrapper whose ok() treats only a code string equal to "0" as success; data
 * holds the typed payload.
 */
package com.raltevo.translatordevice.base;

public class BaseData<T> {

    //返回状态码,0为成功
    public String code;
    //返回消息
    public String msg;
    public String id;
    //返回内容
    public T data;

    public boolean ok() {
        return "0".equals(code);
    }

    @Override
    public String toString() {
        return "BaseData{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", id='" + id + '\'' +
                ", data=" + data +
                '}';
    }
}
