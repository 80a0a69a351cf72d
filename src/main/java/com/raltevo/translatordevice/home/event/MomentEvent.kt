/*
 * Carries an integer status that is 1, not 0, when no argument is given.
 */
package com.raltevo.translatordevice.home.event

class MomentEvent {
    var status:Int=1;

    constructor(status:Int = 1){
        this.status =status;
    }
}
