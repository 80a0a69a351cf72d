/*
 * Binding variable ids; the only one is _all, with id 0.
 */
package com.raltevo.translatordevice;

public class BR {
  public static final int _all = 0;
}
