/*
 * Declares one method that receives a NewMainHomeActivity to inject into.
 */
package com.raltevo.translatordevice.ui.activity;

public interface NewMainHomeActivity_GeneratedInjector {
    void injectNewMainHomeActivity(NewMainHomeActivity activity);
}
