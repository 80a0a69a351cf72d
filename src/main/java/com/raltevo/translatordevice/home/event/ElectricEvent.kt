/*
 * Carries read-only left and right integers plus a type code that defaults to 0.
 */
package com.raltevo.translatordevice.home.event

public class ElectricEvent {
    val left: Int
    val right: Int
    val type: Int

    /**
     * Because localType comes first, skipping it needs named arguments, e.g. ElectricEvent(left =
     * 80, right = 75) gives type 0.
     */
    constructor(localType: Int = 0, left: Int, right: Int) {
        this.type = localType
        this.left = left
        this.right = right
    }
}
