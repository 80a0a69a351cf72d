/*
 * Single-method callback fired for a return action, with no arguments.
 */
package com.raltevo.translatordevice.home.listener;

/**
 * 返回回调接口
 */
public interface ReturnListener {
    void onReturn();
}
