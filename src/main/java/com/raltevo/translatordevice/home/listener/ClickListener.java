/*
 * Single-method callback for a click, with no arguments or result.
 */
package com.raltevo.translatordevice.home.listener;

public interface ClickListener {
    void onClick();
}
