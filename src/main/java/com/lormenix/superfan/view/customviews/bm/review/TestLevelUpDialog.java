/*
 * Shows a full-screen dialog with a transparent background that announces a level-up taken from a
 * PostQuestionResult. All setup happens in onCreate: it styles the window, sets the layout, starts
 * the looping level-up frame animation, fills in the level and comment, and attaches the two
 * supplied listeners to the okay and store buttons. Pressing back dismisses the dialog and then
 * calls the okay listener, so callers get the same follow-up either way.
 */
package com.lormenix.superfan.view.customviews.bm.review;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.model.rest.request.postquestion.PostQuestionResult;

public class TestLevelUpDialog extends Dialog {

    private android.view.View.OnClickListener listener;
    private android.view.View.OnClickListener goToStore;
    /**
     * When false, onCreate reveals the notPurchasedUser section; when true, that section keeps the
     * visibility set in the layout.
     */
    private boolean purchaseUser;
    private PostQuestionResult result;

    public TestLevelUpDialog(Context context, PostQuestionResult result, android.view.View.OnClickListener listener, boolean purchaseUser, android.view.View.OnClickListener goToStore) {
        super(context);
        this.result = result;
        this.listener = listener;
        this.purchaseUser = purchaseUser;
        this.goToStore = goToStore;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looks up the platform title divider by name at run time, because it has no compile-time
        // id; the null check covers the case where no such view is found.
        final View v = findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (v != null) {
            v.setBackgroundColor(Color.TRANSPARENT);
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes ();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        setContentView(R.layout.dialog_levelup);

        TextView okay = (TextView) findViewById(R.id.okay);
        TextView levelTv = (TextView) findViewById(R.id.level);
        TextView levelupCommentTv = (TextView) findViewById(R.id.levelupComment);
        ImageView levelupAnim = (ImageView) findViewById(R.id.levelupAnim);
        ImageView goToStoreBtn = (ImageView) findViewById(R.id.goToStoreBtn);
        View notPurchasedUser = findViewById(R.id.notPurchasedUser);
        if(!purchaseUser) notPurchasedUser.setVisibility(View.VISIBLE);

        // The levelupAnim background must be an AnimationDrawable or this cast fails;
        // setOneShot(false) makes the frames loop until the dialog goes away.
        AnimationDrawable frameAnimation = (AnimationDrawable) levelupAnim.getBackground();
        frameAnimation.setOneShot(false);
        frameAnimation.start();

        // Reads both texts from the level-up part of result, so result and that part must be
        // non-null by the time the dialog is shown.
        levelTv.setText(String.valueOf(result.getLevelUp().getLevel()));
        levelupCommentTv.setText(result.getLevelUp().getComment());
        okay.setOnClickListener(listener);
        goToStoreBtn.setOnClickListener(goToStore);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The view argument is null here, so the okay listener must not rely on it.
        listener.onClick(null);
    }
}
