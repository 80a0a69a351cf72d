/*
 * Keeps a shared static list of helpers; subclasses register through add and must implement
 * onDetach.
 */
package com.raltevo.translatordevice.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper 基类
 */
public abstract class BaseHelper {
    public static List<BaseHelper> helpers = new ArrayList<>();

    protected static void add(BaseHelper helper) {
        helpers.add(helper);
    }

    public abstract void onDetach();
}
