/*
 * Builds a dialog with the NewDialog style holding a single wrap-content ProgressBar, shown at
 * once by static factories. The shorter show overloads fill in defaults and delegate to the
 * six-argument one: not indeterminate, not cancelable, no cancel listener. showFake applies the
 * same title, cancelable flag and listener but adds no content before showing.
 */
package com.lormenix.superfan.view.customviews.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lormenix.superfan.R;

public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context) {
        super(context, R.style.NewDialog);
    }

    /**
     * With these defaults the user cannot cancel the dialog with back or an outside tap.
     */
    public static MyProgressDialog show(Context context, CharSequence title, CharSequence message) {
        return show(context, title, message, false);
    }

    public static MyProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate) {
        return show(context, title, message, indeterminate, false, null);
    }

    public static MyProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
        return show(context, title, message, indeterminate, cancelable, null);
    }

    public static MyProgressDialog show(Context context, CharSequence title, CharSequence message,
                                      boolean indeterminate, boolean cancelable,
                                      DialogInterface.OnCancelListener cancelListener) {
        MyProgressDialog dialog = new MyProgressDialog(context);
        dialog.setTitle(title);
        dialog.setCancelable(cancelable);
        // A null listener, as the shorter overloads pass, leaves no cancel callback.
        dialog.setOnCancelListener(cancelListener);
        /* The next line will add the ProgressBar to the dialog. */
        dialog.addContentView(new ProgressBar(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Shown inside the factory, so callers get a dialog that is already visible and only have
        // to dismiss it.
        dialog.show();
        return dialog;
    }

    public static MyProgressDialog showFake(Context context, CharSequence title, CharSequence message,
                                              boolean indeterminate, boolean cancelable,
                                              DialogInterface.OnCancelListener cancelListener) {
        MyProgressDialog dialog = new MyProgressDialog(context);
        dialog.setTitle(title);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // No ProgressBar or other content is added here before the dialog is shown.
        dialog.show();
        return dialog;
    }

}
