/*
 * Lint-checked int flags, ENABLE 1 and DISABLE 0. Source retention means the annotation is gone
 * after compilation.
 */
package com.raltevo.translatordevice.videocall.member;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 视频、音频和屏幕分享模块的开闭状态
 */
@IntDef({ModuleState.ENABLE, ModuleState.DISABLE})
@Retention(RetentionPolicy.SOURCE)
public @interface ModuleState {
    int ENABLE = 1;
    int DISABLE = 0;
}
