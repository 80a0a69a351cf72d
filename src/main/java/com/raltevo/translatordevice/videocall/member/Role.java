/*
 * Source-retained @IntDef for role ints, HOST 1 and AUDIENCE 2. Lint flags any other literal
 * passed where @Role is expected.
 */
package com.raltevo.translatordevice.videocall.member;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用户角色，主持人或普通参会者
 */

@IntDef({Role.HOST, Role.AUDIENCE})
@Retention(RetentionPolicy.SOURCE)
public @interface Role {
    int HOST = 1;
    int AUDIENCE = 2;
}
