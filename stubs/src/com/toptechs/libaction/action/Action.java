// Stand-in for libaction (com.toptechs.libaction, not served by any registry reached here):
// Action, the call that waits until every Valid passes.
package com.toptechs.libaction.action;

public interface Action {
    void call();
}
