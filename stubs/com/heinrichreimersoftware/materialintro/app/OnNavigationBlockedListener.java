/*
 * Stand-in for material-intro (com.heinrichreimersoftware.materialintro), which no registry here
 * serves; written from MainIntroActivity's calls.
 */
package com.heinrichreimersoftware.materialintro.app;

/**
 * Told when a slide refuses a move, with the slide's position and the direction of the move.
 */
public interface OnNavigationBlockedListener {
    int DIRECTION_FORWARD = 1;
    int DIRECTION_BACKWARD = -1;

    void onNavigationBlocked(int position, int direction);
}
