/*
 * Response wrapper like BaseData with an added total count kept as a string; ok() treats only a
 * code equal to "0" as success.
 */
package com.raltevo.translatordevice.base;

public class BaseDatas<T> {

    //返回状态码
    public String code;
    //返回消息
    public String msg;
    public String id;
    //返回内容
    public T data;
    public String total;

    public boolean ok() {
        return "0".equals(code);
    }

    @Override
    public String toString() {
        return "BaseDatas{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", id='" + id + '\'' +
                ", data=" + data +
                ", total='" + total + '\'' +
                '}';
    }
}
