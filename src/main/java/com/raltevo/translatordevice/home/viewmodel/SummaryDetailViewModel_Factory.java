/*
 * Dagger factory for SummaryDetailViewModel: create() hands out one shared factory instance, while
 * get() and newInstance() build a new view model on every call, since it takes no dependencies.
 */
package com.raltevo.translatordevice.home.viewmodel;

import dagger.internal.Factory;

public final class SummaryDetailViewModel_Factory implements Factory<SummaryDetailViewModel> {

    @Override
    public SummaryDetailViewModel get() {
        return newInstance();
    }

    public static SummaryDetailViewModel_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SummaryDetailViewModel newInstance() {
        return new SummaryDetailViewModel();
    }

    private static final class InstanceHolder {
    private static final SummaryDetailViewModel_Factory INSTANCE = new SummaryDetailViewModel_Factory();
  }
}
