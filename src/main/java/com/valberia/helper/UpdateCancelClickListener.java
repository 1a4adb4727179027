/*
 * Cancel listener of the update dialog; its click handler is empty, so choosing Cancel closes the
 * dialog and nothing is logged.
 */
package com.valberia.helper;

import android.content.DialogInterface;

class UpdateCancelClickListener implements DialogInterface.OnClickListener {
    final UpdateDialogRunnable parent;

    UpdateCancelClickListener(UpdateDialogRunnable parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
