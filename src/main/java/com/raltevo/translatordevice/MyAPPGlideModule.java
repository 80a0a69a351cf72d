/*
 * Registers the application-wide Glide module with default configuration via @GlideModule.
 */
package com.raltevo.translatordevice;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyAPPGlideModule extends AppGlideModule {
}
