package com.evririo.notepad;

import android.app.Activity;

/**
 * Hook for refreshing the action bar menu
 */
class VersionHelper {
    /**
     * This method does nothing
     */
    static void refreshActionBarMenu(Activity activity) {
    }
}
