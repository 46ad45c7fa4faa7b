/*
 * Callbacks a Player sends back for start, position progress, errors and state changes flagged as
 * error or not.
 */
package com.cyvozo.children.parents.am.classroom.player;

public interface PlayerListener<T> {

    void onStart();

    void onProgress(Player<T> longContentBaseRequestPresenter, Long currentPosition);
    void onError(Player<T> courseBaseRequestPresenter, Throwable error);
    void onStateChanged(Player<T> courseBaseRequestPresenter, boolean isError);

}
