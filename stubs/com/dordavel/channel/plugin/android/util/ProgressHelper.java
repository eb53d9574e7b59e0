/*
 * Stand-in for the chat plugin's progress helper: shows a spinner dialog with the message.
 */
package com.dordavel.channel.plugin.android.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class ProgressHelper {

    public static Dialog show(Context context, String message, boolean cancelable) {
        return ProgressDialog.show(context, null, message, true, cancelable);
    }
}
