/*
 * Shows a full-width dialog that lists the given scripts for one media item. Its confirm action
 * closes the dialog and finishes the hosting screen, and an image opens another screen for the
 * same media and priority. The constructor only stores the context, list and ids. All visual work
 * happens in onCreate: it makes the window transparent, sizes it, inflates the layout and hands
 * the list to an IncompletePlayResultAdapter shown in a vertical RecyclerView.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.model.rest.response.question.Scripts;
import com.lormenix.superfan.view.activities.AlertMediaActivity_;
import com.lormenix.superfan.view.activities.VideoActivity;
import com.lormenix.superfan.view.adapters.playresult.IncompletePlayResultAdapter;

import java.util.ArrayList;
import java.util.List;

public class IncompletePlayResultDialog extends Dialog {

    private List<Scripts> savedList = new ArrayList();
    private Context context;
    private int mediaId;
    private int priority;

    /**
     * context has to be a VideoActivity, because both the cancel handler and the confirm handler
     * cast it and call finish on it.
     */
    public IncompletePlayResultDialog(Context context, List<Scripts> savedList, int mediaId, int priority) {
        super(context);
        this.context = context;
        this.savedList = savedList;
        this.mediaId = mediaId;
        this.priority = priority;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //(공통) 다이얼로그 배경 투명하게
        int divierId = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = findViewById(divierId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
        // A fully transparent window background means only the layout's own drawing is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        // The width is set to MATCH_PARENT and the height to WRAP_CONTENT, and these are applied
        // before the content view is set.
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wlp);

        setContentView(R.layout.dialog_incomple_playresult);

        TextView confirm = (TextView) this.findViewById(R.id.confirm);
        RecyclerView recycler = (RecyclerView) this.findViewById(R.id.recyclerView);
        ImageView alertMedia = (ImageView) this.findViewById(R.id.alertMediaImg);

        IncompletePlayResultAdapter adapter = new IncompletePlayResultAdapter(context);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(adapter);
        // The list and mediaId are pushed into the adapter after it is attached, so the first
        // layout pass shows the stored scripts.
        adapter.updateAdapter(savedList,mediaId);

        // Cancelling the dialog, for example with Back, also finishes the activity, just as
        // confirm does.
        setOnCancelListener(dialogInterface -> {
            ((VideoActivity) context).finish();
            this.dismiss();
        });

        confirm.setOnClickListener(view -> {
            this.dismiss();
            ((VideoActivity) context).finish();
        });

        // Starts the alert-media screen with this dialog's mediaId and priority. The dialog is
        // left open.
        alertMedia.setOnClickListener(view -> {
            AlertMediaActivity_.intent(context).mediaId(mediaId).priority(priority).start();
        });
    }

}
