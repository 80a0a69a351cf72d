/*
 * Empty final class in the same package as the application.
 */
package com.raltevo.translatordevice.app;

public final class ITourBudsApplication_ComponentTreeDeps {
}
