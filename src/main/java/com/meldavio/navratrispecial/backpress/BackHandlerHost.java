package com.meldavio.navratrispecial.backpress;

/**
 * An activity that passes the back key to its registered handlers.
 */
public interface BackHandlerHost {

    void addBackHandler(BackHandler handler);

    void removeBackHandler(BackHandler handler);
}
