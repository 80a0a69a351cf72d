// Stand-in for the Linphone SDK (org.linphone:linphone-sdk-android): not served by the registry (see README)
package org.linphone.core;

/** The app also uses this type as a plain JSON/EventBus bean (no-arg constructor). */
public class Conference {
}
