/*
 * Adds no behavior to ClassicsHeader; both constructors pass straight to the superclass. Layout
 * inflation of XML-declared views calls the (Context, AttributeSet) constructor.
 */
package com.raltevo.translatordevice.home.helper;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * Pull-to-refresh header of the pull_tticar list (a classic arrow-and-text header).
 */
public class DeliveryHeader extends ClassicsHeader {

    public DeliveryHeader(Context context) {
        super(context);
    }

    public DeliveryHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
