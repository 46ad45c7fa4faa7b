// Stand-in for TK's WebRTC fork org.tkwebrtc (native, not served): only the members the TK SDK calls; no media runs.
package org.tkwebrtc;

public class Logging {
    public enum Severity { LS_SENSITIVE, LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }

    private static Severity level = Severity.LS_NONE;

    public static void enableLogToDebugOutput(Severity severity) {
        level = severity;
    }
}
