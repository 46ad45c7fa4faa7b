// Stand-in for libaction (com.toptechs.libaction, not served by any registry reached here):
// SingleCall, the one pending call of the app: addAction sets it, addValid adds each condition not yet met,
// doCall runs the validation of the next unmet condition, or the action once none is left.
package com.toptechs.libaction.action;

import java.util.ArrayDeque;

public class SingleCall {
    /** Shared by SingleCall and ActionRouter, which are one router under two names. */
    private static final ArrayDeque<Valid> VALID_QUEUE = new ArrayDeque<>();
    private static Action action;
    private static Valid lastValid;
    private static final SingleCall INSTANCE = new SingleCall();

    protected SingleCall() {
    }

    public static SingleCall getInstance() {
        return INSTANCE;
    }

    /** Starts a new pending call (dropping any earlier one). */
    public SingleCall addAction(Action action) {
        clear();
        SingleCall.action = action;
        return this;
    }

    /** Adds a condition the action waits for; one that already holds is skipped. */
    public SingleCall addValid(Valid valid) {
        if (valid != null && !valid.check()) VALID_QUEUE.add(valid);
        return this;
    }

    public void doCall() {
        synchronized (VALID_QUEUE) {
            // the validation last started has not succeeded yet: keep waiting
            if (lastValid != null && !lastValid.check()) return;
            if (VALID_QUEUE.isEmpty()) {
                Action pending = action;
                clear();
                if (pending != null) pending.call();
            } else {
                lastValid = VALID_QUEUE.poll();
                lastValid.doValid();
            }
        }
    }

    public void clear() {
        VALID_QUEUE.clear();
        action = null;
        lastValid = null;
    }
}
