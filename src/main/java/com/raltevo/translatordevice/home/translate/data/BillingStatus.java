/*
 * Names four billing states and attaches no data or behaviour to them.
 */
package com.raltevo.translatordevice.home.translate.data;

public enum BillingStatus {
    START,
    PAUSE,
    FINISH,
    WITHDRAWAL
}
