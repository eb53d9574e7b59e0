/*
 * Builds a TestFullScriptView whose child views come from the test_view_full_items layout, and
 * wires its click handlers. The constructor runs init_, which creates the preference helper and
 * registers this view as a listener on its own notifier. build then calls onFinishInflate, which
 * inflates the layout once and fires that notifier. The notifier in turn calls onViewChanged,
 * which fills the inherited view fields and attaches the listeners. The view fields stay null
 * until that inflation step has run, so instances are meant to come from build.
 */
package com.lormenix.superfan.view.customviews.bm.complete;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TestFullScriptView_
    extends TestFullScriptView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure the layout is inflated and the views are bound only once, even if onFinishInflate
     * is called again. super.onFinishInflate still runs on every call.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Per-instance notifier that holds only this view's listener, so firing it never reaches other
     * views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TestFullScriptView_(Context context, TestFullScriptView.FullScriptUpdatePosition fullScriptUpdatePosition, String currentPlayScript, TestFullScriptView.ScriptSelect selectedVideoScript) {
        super(context, fullScriptUpdatePosition, currentPlayScript, selectedVideoScript);
        init_();
    }

    /**
     * Factory that constructs the view and forces inflation right away. Every view field and click
     * listener is therefore set before the caller gets the instance.
     */
    public static TestFullScriptView build(Context context, TestFullScriptView.FullScriptUpdatePosition fullScriptUpdatePosition, String currentPlayScript, TestFullScriptView.ScriptSelect selectedVideoScript) {
        TestFullScriptView_ instance = new TestFullScriptView_(context, fullScriptUpdatePosition, currentPlayScript, selectedVideoScript);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates into this view as the parent, so the layout's children become direct
            // content of this view.
            inflate(getContext(), R.layout.test_view_full_items, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the global notifier that was current before. Swapping in this
        // instance's notifier makes registerOnViewChangedListener attach to it, and restoring the
        // old one afterwards keeps registrations made elsewhere separate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // pref is assigned before inflation, so it is already usable when onViewChanged and the
        // click handlers run.
        pref = new PreferenceUtil_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Unchecked cast: the type the caller assigns to decides T. A mismatch surfaces as a
     * ClassCastException at the caller's assignment, not here.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Called from notifyViewChanged once the layout is inflated. Any id missing from the layout
     * yields null, which is why each click listener is attached only behind a null check.
     */
    public void onViewChanged(HasViews hasViews) {
        subFrame = hasViews.internalFindViewById(R.id.subFrame);
        testFrame = hasViews.internalFindViewById(R.id.testFrame);
        btnFrame = hasViews.internalFindViewById(R.id.btnFrame);
        subscription = ((TextView) hasViews.internalFindViewById(R.id.subscription));
        englishSubscription = ((TextView) hasViews.internalFindViewById(R.id.englishSubscription));
        commentFrame = hasViews.internalFindViewById(R.id.commentFrame);
        comment = ((TextView) hasViews.internalFindViewById(R.id.comment));
        commentDescription = ((TextView) hasViews.internalFindViewById(R.id.commentDescription));
        replayBtn = ((ImageView) hasViews.internalFindViewById(R.id.replayBtn));
        thumbnail = ((ImageView) hasViews.internalFindViewById(R.id.thumbnail));
        checkBtnIv = ((ImageView) hasViews.internalFindViewById(R.id.checkBtnIv));
        if (testFrame!= null) {
            testFrame.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    goToScene();
                }

            }
            );
        }
        if (replayBtn!= null) {
            replayBtn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    replayClicked();
                }

            }
            );
        }
        if (checkBtnIv!= null) {
            checkBtnIv.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    setCheckBtnIv();
                }

            }
            );
        }
    }

}
