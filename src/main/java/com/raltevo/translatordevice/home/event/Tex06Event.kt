/*
 * Carries a required Boolean, connect, which stays mutable after construction.
 */
package com.raltevo.translatordevice.home.event

public class Tex06Event {

var connect=false

constructor(connect: Boolean) {
    this.connect = connect

}


}
