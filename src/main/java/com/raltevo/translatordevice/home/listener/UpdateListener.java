/*
 * Single-method callback that receives an updated position as an int.
 */
package com.raltevo.translatordevice.home.listener;

public interface UpdateListener {

    void updatePosition(int position);
}
