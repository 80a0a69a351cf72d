/*
 * Declares an empty class with no fields, methods or declared supertype.
 */
package com.raltevo.translatordevice.home.translate.data;

public class IRecord {
}
