package com.evririo.notepad;

import android.app.Activity;

/**
 * Hook for refreshing the action bar menu
 */
class VersionHelper {
    /**
     * Has the activity rebuild its options menu
     */
    static void refreshActionBarMenu(Activity activity) {
        activity.invalidateOptionsMenu();
    }
}
