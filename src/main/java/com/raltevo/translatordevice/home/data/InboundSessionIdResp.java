/*
 * Public fields for a session id, its type and a language pair.
 */
package com.raltevo.translatordevice.home.data;

public class InboundSessionIdResp {
    public String sessionId;
    public String type;
    public String lanFrom;
    public String lanTo;
}
