// Stand-in for libaction (com.toptechs.libaction, not served by any registry reached here):
// Valid, a condition an Action waits for: check() tells whether it holds, doValid() starts making it hold
// (e.g. opens the login page, which calls SingleCall.getInstance().doCall() once it succeeds).
package com.toptechs.libaction.action;

public interface Valid {
    boolean check();

    void doValid();
}
