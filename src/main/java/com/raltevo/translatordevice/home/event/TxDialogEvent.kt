/*
 * Carries no fields, so an instance conveys nothing beyond its own type.
 */
package com.raltevo.translatordevice.home.event

class TxDialogEvent(){
}
