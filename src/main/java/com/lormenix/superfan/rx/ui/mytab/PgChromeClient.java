/*
 * Handles JavaScript alerts and confirms from a WebView page by showing native dialogs on the
 * given activity. Every alert gets an answer: custom-scheme messages are confirmed silently,
 * others get an OK dialog, and the alert is cancelled instead when the activity is finishing. Only
 * confirms containing a cancellation question are handled here.
 */
package com.lormenix.superfan.rx.ui.mytab;

import android.app.Activity;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

public class PgChromeClient extends WebChromeClient {

    private final Activity activity;

    public PgChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning true tells the WebView the alert is handled here. So result must always be
        // confirmed or cancelled, or the page stays blocked.
        if (message.startsWith("lormenix-interface://")) {
            result.confirm();
        } else {
            if (!activity.isFinishing()) {
                getNoTitleDialog(message, result, false).show();
            } else {
                result.cancel();
            }
        }
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // Other confirms return false, which leaves them to the WebView's default handling.
        if(message.contains("취소하시겠습니까?")) {
            getNoTitleDialog(message, result, true).show();
            return true;
        } else {
            return false;
        }
    }


    /**
     * isCancelable only decides whether the negative button is added. In both forms, cancelling
     * the dialog (for example with back) confirms the result.
     */
    private AlertDialog getNoTitleDialog(String message, final JsResult result, boolean isCancelable) {
        if(isCancelable) {
            return new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setOnCancelListener(p1 -> result.confirm())
                    .setNegativeButton("취소", (p1, p2) -> result.cancel())
                    .setPositiveButton("확인", (p1, p2) -> result.confirm())
                    .create();
        } else {
            return new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setOnCancelListener(p1 -> result.confirm())
                    .setPositiveButton("확인", (p1, p2) -> result.confirm())
                    .create();
        }

    }
}
