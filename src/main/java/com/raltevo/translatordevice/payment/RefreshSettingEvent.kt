/*
 * Declares an empty class whose instances carry no data beyond their type.
 */
package com.raltevo.translatordevice.payment

class RefreshSettingEvent
