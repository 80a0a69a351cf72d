// Stand-in for QQ open SDK (com.tencent.connect): not served by the registry (see README)
package com.tencent.connect;

/** Used by the app only as a JSON bean type. */
public class UserInfo {
    public UserInfo() {
    }
}
