/*
 * Concrete activity that binds CommentActivity's view fields and handlers. onCreate makes this
 * activity's notifier current while init_ registers the listener, creates a presenter and reads
 * mediaId from the intent; it then calls super.onCreate, restores the previous notifier and sets
 * the layout. Each setContentView override notifies, so onViewChanged looks up the views, attaches
 * click and text listeners and finally calls init. IntentBuilder_ builds the launch intent
 * carrying mediaId and starts it from a fragment, an activity or a plain context.
 */
package com.lormenix.superfan.rx.ui.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lormenix.superfan.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommentActivity_
        extends CommentActivity
        implements HasViews, OnViewChangedListener {

    /**
     * The same key is used by injectExtras_ when reading and by IntentBuilder_.mediaId when
     * writing.
     */
    public static final String MEDIA_ID_EXTRA = "mediaId";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener is registered in init_ while this notifier is current, so notifyViewChanged
        // below reaches this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged and then init, so the screen is fully set up before onCreate
        // returns.
        setContentView(R.layout.activity_comment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        presenter = CommentPresenter_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Calling setContentView again reruns onViewChanged, which rebinds the listeners and runs
        // init again, including a new attachView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CommentActivity_.IntentBuilder_ intent(Context context) {
        return new CommentActivity_.IntentBuilder_(context);
    }

    public static CommentActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CommentActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup gives null when the layout lacks the id; attaching each listener below is
        // guarded by a null check.
        back = hasViews.internalFindViewById(R.id.back);
        title = hasViews.internalFindViewById(R.id.title);
        recyclerView = hasViews.internalFindViewById(R.id.recyclerView);
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
        commentEtv = hasViews.internalFindViewById(R.id.commentEtv);
        registerBtnTv = hasViews.internalFindViewById(R.id.registerBtnTv);
        root = hasViews.internalFindViewById(R.id.root);
        spinnerRoot = hasViews.internalFindViewById(R.id.spinnerRoot);
        copyTv = hasViews.internalFindViewById(R.id.copyTv);
        deleteTv = hasViews.internalFindViewById(R.id.deleteTv);
        reportTv = hasViews.internalFindViewById(R.id.reportTv);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommentActivity_.this.setBack();
                }
            });
        }
        if (copyTv != null) {
            copyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommentActivity_.this.setCopyTv();
                }
            });
        }
        if (deleteTv != null) {
            deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommentActivity_.this.setDeleteTv();
                }
            });
        }
        if (reportTv != null) {
            reportTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommentActivity_.this.setReportTv();
                }
            });
        }
        if (registerBtnTv != null) {
            registerBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommentActivity_.this.setRegisterBtnTv();
                }
            });
        }
        // commentEtv is looked up again as a TextView for the watcher; only onTextChanged does
        // work, calling setCommentEtv on every edit to toggle the register button.
        TextView textView_commentEtv = hasViews.internalFindViewById(R.id.commentEtv);
        if (textView_commentEtv != null) {
            textView_commentEtv.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    CommentActivity_.this.setCommentEtv();
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
        // Runs last, after every field above is assigned.
        init();
    }

    private void injectExtras_() {
        // With no extras, or no key, mediaId keeps its current value (0 on first creation).
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(MEDIA_ID_EXTRA)) {
                mediaId = extras_.getInt(MEDIA_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading the extras keeps mediaId in step with the new intent.
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<CommentActivity_.IntentBuilder_> {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, CommentActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context, so the fragment must be attached at
            // this point.
            super(fragment.getActivity(), CommentActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the fragment first, then an Activity context with lastOptions; any other
            // context falls back to startActivity, where requestCode is dropped and no result
            // comes back.
            if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public CommentActivity_.IntentBuilder_ mediaId(int mediaId) {
            // For example, intent(context).mediaId(42) puts 42 under the key "mediaId".
            return super.extra(MEDIA_ID_EXTRA, mediaId);
        }
    }
}
