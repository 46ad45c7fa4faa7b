// Stand-in for libaction (com.toptechs.libaction, not served by any registry reached here):
// MainCallback, the name the app also gives to Action (one thing under two names: it is an Action).
package com.toptechs.libaction.action;

public interface MainCallback extends Action {
}
