// Stand-in for the Linphone SDK (org.linphone:linphone-sdk-android): not served by the registry (see README)
package org.linphone.core;

public enum Reason {
    /**
     * A subset of the SDK's reasons.
     */
    None, NoResponse, Forbidden, Declined, NotFound, NotAnswered, Busy, IOError, NotAcceptable, Unknown
}
