/*
 * Wraps one mutable, nullable ContactVoIP reference, so receivers must handle a null contact.
 */
package com.raltevo.translatordevice.home.event

import com.raltevo.translatordevice.voip.data.ContactVoIP

class UpdateContactVoIP(var mContact: ContactVoIP?) {
}
