/*
 * Shows a full-screen dialog with a transparent background that offers two choices, going to the
 * list or playing next. Each choice is wired to a listener passed in by the caller. onCreate
 * styles the window, sets the layout, hides the title and picks the message text from priority.
 * Pressing back dismisses the dialog and then runs the to-list listener, the same path as tapping
 * toList.
 */
package com.lormenix.superfan.view.customviews.bm.review;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lormenix.superfan.R;

public class TestNextLevelDialog extends Dialog {

    private Context context;
    private android.view.View.OnClickListener toListListener;
    private android.view.View.OnClickListener playNextListener;
    /**
     * Only 7 and 8 change the message; any other value leaves the text that comes from the layout.
     */
    private int priority;

    public TestNextLevelDialog(Context context, int priority, android.view.View.OnClickListener toListListener, android.view.View.OnClickListener playNextListener) {
        super(context);
        this.context = context;
        this.toListListener = toListListener;
        this.playNextListener = playNextListener;
        this.priority = priority;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final View v = findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (v != null) {
            v.setBackgroundColor(Color.TRANSPARENT);
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes ();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        setContentView(R.layout.dialog_nextlevel);

        TextView title = (TextView) findViewById(R.id.title);
        TextView message = (TextView) findViewById(R.id.message);
        TextView toList = (TextView) findViewById(R.id.toList);
        TextView playNext = (TextView) findViewById(R.id.playNext);

        toList.setOnClickListener(toListListener);
        playNext.setOnClickListener(playNextListener);

        title.setVisibility(View.GONE);

        // For example, priority 7 shows the nextLevelToReview string and 8 shows after_review,
        // both resolved through the context kept by the constructor.
        if(priority == 7) {
            message.setText(context.getString(R.string.nextLevelToReview));
        } else if(priority == 8) {
            message.setText(context.getString(R.string.after_review));
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the dialog is dismissed and passes a null view, so that listener must not
        // depend on its argument.
        toListListener.onClick(null);
    }
}
