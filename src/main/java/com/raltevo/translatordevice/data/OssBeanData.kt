/*
 * Wraps a request id with the credentials and the assumed role user, each of which may be null.
 */
package com.raltevo.translatordevice.data

class OssBeanData {
    var requestId: String? = null
    var credentials: OssBean? = null
    var assumedRoleUser: AssumedRoleUser? = null
}
