package com.meldavio.navratrispecial.backpress;

/**
 * A part of the screen that wants the back key before its activity does.
 */
public interface BackHandler {

    /**
     * Returns true when the press was consumed.
     */
    boolean handleBackPress();
}
