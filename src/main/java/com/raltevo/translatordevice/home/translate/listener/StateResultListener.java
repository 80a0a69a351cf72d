/*
 * Do-nothing ResultListener for StateResult: subclasses override only the callbacks they need, and
 * get() returns a new StateResult each call so an instanceof check on it identifies the listener.
 */
package com.raltevo.translatordevice.home.translate.listener;

import com.raltevo.translatordevice.home.translate.data.ResultState;
import com.raltevo.translatordevice.home.translate.data.StateResult;

public class StateResultListener implements ResultListener<StateResult>{
    @Override
    public void onResult(StateResult stateResult) { }

    @Override
    public void onError(String s) {}

    @Override
    public void onState(ResultState state) {}

    @Override
    public StateResult get() {
        return new StateResult();
    }
}
