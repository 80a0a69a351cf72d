/*
 * Callback for changed content, passing the new text and whether something should be enabled.
 */
package com.raltevo.translatordevice.home.listener;

/**
 * 内容发生变化的回调接口
 */
public interface SelectableOnChangeListener {
    void onChange(CharSequence sequence, boolean shouldEnabled);
}
