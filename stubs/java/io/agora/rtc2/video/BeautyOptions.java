// Stand-in for the Agora RTC SDK (io.agora.rtc:full-sdk): its engine needs native libraries that cannot load on this JVM host.
package io.agora.rtc2.video;

/**
 * Has no fields here, unlike the SDK's class, which carries the beauty levels.
 */
public class BeautyOptions {
}
