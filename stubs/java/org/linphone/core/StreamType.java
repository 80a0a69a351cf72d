// Stand-in for the Linphone SDK (org.linphone:linphone-sdk-android): not served by the registry (see README)
package org.linphone.core;

public enum StreamType {
    Audio, Video, Text, Unknown
}
