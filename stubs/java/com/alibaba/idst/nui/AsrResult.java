// Stand-in for the Alibaba NLS SDK (com.alibaba.idst.nui, "nuisdk"): not served by the registry (see README); its native engine cannot run here.
package com.alibaba.idst.nui;

public class AsrResult {
    /** The result JSON as sent by the service. */
    public String asrResult;
}
