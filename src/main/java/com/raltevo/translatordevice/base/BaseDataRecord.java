/*
 * Response wrapper whose ok() judges success by msg equal to "success", not by status; content
 * holds the typed payload.
 */
package com.raltevo.translatordevice.base;

public class BaseDataRecord<T> {

    //返回状态码
    public String status;
    //返回消息,"success"为成功
    public String msg;
    //返回内容
    public T content;

    public boolean ok() {
        return "success".equals(msg);
    }

    @Override
    public String toString() {
        return "BaseData{" +
                "status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                ", content=" + content +
                '}';
    }
}
