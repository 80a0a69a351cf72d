/*
 * Carries a required non-null translatorId string; the constructor always replaces the empty
 * initializer.
 */
package com.raltevo.translatordevice.home.event

public class TranslatorIdEvent {
  var  translatorId: String=""
    constructor(translatorId: String) {
        this.translatorId = translatorId
    }
}
