/*
 * Closes the dialog exactly as CancelExitClickListener does, under its own type for the No button.
 */
package com.photoframe.helpers;

import com.callarex.christmasphotoframewishes.MainAct;

/**
 * No of the exit dialog with apps: closes it, as its X does.
 */
public class NoExitClickListener extends CancelExitClickListener {
    public NoExitClickListener(MainAct activity) {
        super(activity);
    }
}
