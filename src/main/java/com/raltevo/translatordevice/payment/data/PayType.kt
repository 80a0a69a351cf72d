/*
 * Payment contexts; PayPalData parcels these by name, so renaming a constant breaks reading.
 */
package com.raltevo.translatordevice.payment.data

enum class PayType {
    PAY_NORMAL, PAY_CHAT, PAY_MALL
}
