/*
 * Declares only an explicit empty constructor, so it carries no data.
 */
package com.raltevo.translatordevice.home.event

class ItourEightyEvent {
    constructor()
}
