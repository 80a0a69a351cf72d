// Stand-in for the Alibaba NLS SDK (com.alibaba.idst.nui, "nuisdk"): not served by the registry (see README); its native engine cannot run here.
package com.alibaba.idst.nui;

public final class Constants {
    private Constants() {
    }

    public enum VadMode {
        TYPE_P2T, TYPE_VAD, TYPE_KWS, TYPE_KWS_ASR
    }

    public enum LogLevel {
        LOG_LEVEL_VERBOSE, LOG_LEVEL_DEBUG, LOG_LEVEL_INFO, LOG_LEVEL_WARNING, LOG_LEVEL_ERROR, LOG_LEVEL_NONE
    }

    public enum NuiEvent {
        EVENT_VAD_START, EVENT_VAD_END, EVENT_ASR_PARTIAL_RESULT, EVENT_ASR_RESULT, EVENT_ASR_ERROR,
        EVENT_SENTENCE_START, EVENT_SENTENCE_END, EVENT_DIALOG_EX
    }

    public enum AudioState {
        STATE_OPEN, STATE_PAUSE, STATE_CLOSE
    }

    public enum NuiVprEvent {
        EVENT_VPR_NONE, EVENT_VPR_REGISTER_DONE, EVENT_VPR_ERROR
    }
}
