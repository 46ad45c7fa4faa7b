// Stand-in for libaction (com.toptechs.libaction, not served by any registry reached here):
// ActionRouter, the app's other name for SingleCall (the same pending call), with the other spellings of its
// calls the app uses (withCallback/withAction/start).
package com.toptechs.libaction.action;

public class ActionRouter extends SingleCall {
    private static final ActionRouter INSTANCE = new ActionRouter();

    public static ActionRouter getInstance() {
        return INSTANCE;
    }

    @Override
    public ActionRouter addAction(Action action) {
        super.addAction(action);
        return this;
    }

    @Override
    public ActionRouter addValid(Valid valid) {
        super.addValid(valid);
        return this;
    }

    /** The action to run once the conditions hold. */
    public ActionRouter withCallback(Action callback) {
        return addAction(callback);
    }

    /** A condition the callback waits for. */
    public ActionRouter withAction(Valid valid) {
        return addValid(valid);
    }

    public void start() {
        doCall();
    }
}
