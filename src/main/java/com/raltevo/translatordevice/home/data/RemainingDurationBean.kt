/*
 * Immutable pair of a free consume count and a service id.
 */
package com.raltevo.translatordevice.home.data

class RemainingDurationBean(val freeConsume: Int, val serviceId: Int)
