/*
 * Two gender values, Male and Female, with no extra data.
 */
package com.raltevo.translatordevice.home.data;

public enum EGender {
    Male,
    Female,
}
