package com.lormenix.superfan.view.customviews.video;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.lormenix.superfan.R;

/**
 * Full-screen confirmation dialog shown before quitting. The message depends on how many items are
 * incomplete. The quit button runs the quit listener, and the cancel text runs its own listener.
 * Tapping the backdrop or pressing back cancels the dialog, which calls the OnCancelListener given
 * at construction.
 */
public class QuitDialog extends AppCompatDialog {

    private View.OnClickListener listener;
    private Context context;
    private int incompletedCount;
    private View.OnClickListener cancelBtnListener;
    private DialogInterface.OnCancelListener cancelListener;


    public QuitDialog(Context context, int incompletedCount, View.OnClickListener listener, View.OnClickListener cancelBtnListener, DialogInterface.OnCancelListener cancelListener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.incompletedCount = incompletedCount;
        this.cancelBtnListener = cancelBtnListener;
        this.cancelListener = cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Remove underline under Holo style titles
        View titleDivider = findViewById(
                getContext().getResources().getIdentifier("android:id/titleDivider", null, null)
        );
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
        }

        // Remove the default window background
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // MATCH_PARENT on both axes lets the transparent root cover the screen, which is what
        // makes tapping outside the message close the dialog.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);

        setContentView(R.layout.dialog_quit);

        View root = findViewById(R.id.root);
        TextView cancelView = (TextView) findViewById(R.id.cancelText);
        FrameLayout quitView = (FrameLayout) findViewById(R.id.quit);
        TextView quitMessage = (TextView) findViewById(R.id.quitMessage);

        // A positive count builds the message from prefix, number and suffix; for example, 3 gives
        // the first string, then "3", then the last string. Zero or a negative count shows the
        // plain quit message.
        if (incompletedCount>0){
            quitMessage.setText(context.getString(R.string.incompleResultSuperfanFirst) + incompletedCount + context.getString(R.string.incompleResultSuperfanLast));
        }else {
            quitMessage.setText(context.getString(R.string.quit_dialog_message));
        }


        // Registered here so that cancel(), from a backdrop tap or the back key, reaches
        // cancelListener.
        this.setOnCancelListener(cancelListener);
        // The cancel text calls its own listener directly and does not go through cancel(), so
        // cancelListener is not called by this button.
        cancelView.setOnClickListener(cancelBtnListener);
        quitView.setOnClickListener(listener);

        // Tapping anywhere on the root outside the child views cancels through the dialog, which
        // triggers the cancel listener set above.
        root.setOnClickListener(v -> {this.cancel();});
    }
}
