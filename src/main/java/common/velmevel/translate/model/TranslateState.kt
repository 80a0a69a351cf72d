/*
 * Enumerates six lifecycle states, from START through STOP to RELEASE.
 */
package common.velmevel.translate.model

enum class TranslateState {
    START,
    CONNECTED,
    DISCONNECTED,
    PAUSE,
    STOP,
    RELEASE,
}
