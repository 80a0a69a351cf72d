/*
 * Callback pair for the two answers to a choice: cancel or confirm.
 */
package com.raltevo.translatordevice.home.listener;

/**
 * 确定与取消回调
 */
public interface TypeListener {
    void cancel();

    void confirm();
}
