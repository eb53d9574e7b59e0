/*
 * Stand-in for PlusLock's dialogs, built in code: a list of apps to pick, a spinner while loading,
 * and a two-button question.
 */
package com.igaworks.adpopcorn.pluslock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.igaworks.adpopcorn.pluslock.model.AppInfo;

import java.util.ArrayList;

public class DialogStyles {

    public static int getDialogTheme(Context context) {
        return android.R.style.Theme_DeviceDefault_Light_Dialog;
    }

    public static class AppSelectDialog extends Dialog {
        public AppSelectDialog(Context context, int theme, String title, ArrayList<AppInfo> apps, boolean cancelable,
                               AdapterView.OnItemClickListener listener, boolean dimmed) {
            super(context, theme);
            setTitle(title);
            setCancelable(cancelable);
            ListView list = new ListView(context);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, apps));
            list.setOnItemClickListener(listener);
            setContentView(list);
        }
    }

    public static class LoadingDialog extends Dialog {
        public LoadingDialog(Context context, int theme, boolean cancelable) {
            super(context, theme);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setCancelable(cancelable);
            setContentView(new ProgressBar(context));
        }
    }

    public static class OptionDialog extends Dialog {
        public OptionDialog(Context context, float dimAmount, int theme, boolean cancelable, String title, String message,
                            String okText, View.OnClickListener okListener, String cancelText, View.OnClickListener cancelListener, boolean dimmed) {
            super(context, theme);
            setTitle(title);
            setCancelable(cancelable);
            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);
            TextView text = new TextView(context);
            text.setText(message);
            body.addView(text);
            for (int n = 0; n < 2; n++) {
                Button button = new Button(context);
                button.setText(n == 0 ? okText : cancelText);
                button.setOnClickListener(n == 0 ? okListener : cancelListener);
                body.addView(button);
            }
            setContentView(body);
            if (getWindow() != null) getWindow().setDimAmount(dimAmount);
        }
    }
}
