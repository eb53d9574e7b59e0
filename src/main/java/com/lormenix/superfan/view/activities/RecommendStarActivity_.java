/*
 * Concrete form of RecommendStarActivity that supplies the app and presenter instances, inflates
 * the layout and binds the views. onCreate swaps in this instance's OnViewChangedNotifier around
 * super.onCreate, so init_ registers this activity as its listener. The later setContentView fires
 * the notifier, which calls onViewChanged to look up the views, attach click and text listeners
 * and finally run init. IntentBuilder_ starts the screen from a Context or a Fragment, optionally
 * for a result.
 */
package com.lormenix.superfan.view.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.R;
import com.lormenix.superfan.presenter.RecommendStarPresenter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecommendStarActivity_ extends RecommendStarActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; every setContentView overload fires it, so view binding and init
     * rerun whenever the content is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier is static, so the registration inside init_ goes to this instance's
        // notifier; the previous notifier is restored after super.onCreate so later setups are not
        // routed here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating last means views are bound and init runs only after the base onCreate has
        // finished and app and presenter are set.
        setContentView(R.layout.activity_recommend_star);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both instances are fetched before any view exists, because init and completeClick use
        // them.
        app = GlobalClass_.getInstance();
        presenter = RecommendStarPresenter_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static RecommendStarActivity_.IntentBuilder_ intent(Context context) {
        return new RecommendStarActivity_.IntentBuilder_(context);
    }

    public static RecommendStarActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RecommendStarActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view id absent from the layout gives null; the listener setup below skips null views.
        title = hasViews.internalFindViewById(R.id.title);
        back = hasViews.internalFindViewById(R.id.back);
        starname = hasViews.internalFindViewById(R.id.starname);
        reason = hasViews.internalFindViewById(R.id.reason);
        confirm = hasViews.internalFindViewById(R.id.confirm);
        if (confirm != null) {
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecommendStarActivity_.this.completeClick();
                }
            });
        }
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecommendStarActivity_.this.backClicked();
                }
            });
        }
        {
            // Each change to the name field calls setStarname, so confirm tracks whether both
            // fields are non-empty; the before and after callbacks do nothing.
            TextView view = hasViews.internalFindViewById(R.id.starname);
            if (view != null) {
                view.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(final CharSequence charSequence, final int i, final int i1,
                            final int i2) {
                        RecommendStarActivity_.this.setStarname();
                    }

                    @Override
                    public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1,
                            final int i2) {
                    }

                    @Override
                    public void afterTextChanged(final Editable editable) {
                    }
                });
            }
        }
        {
            // Same watcher on the reason field, so editing either field re-evaluates the button.
            TextView view = hasViews.internalFindViewById(R.id.reason);
            if (view != null) {
                view.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(final CharSequence charSequence, final int i, final int i1,
                            final int i2) {
                        RecommendStarActivity_.this.setStarname();
                    }

                    @Override
                    public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1,
                            final int i2) {
                    }

                    @Override
                    public void afterTextChanged(final Editable editable) {
                    }
                });
            }
        }
        // Runs last because init touches the views and app assigned above.
        init();
    }

    /**
     * Builder for the launch intent; the base class holds context, intent and lastOptions used in
     * startForResult.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<RecommendStarActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RecommendStarActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, while the fragment is kept so the
            // result is delivered to it.
            super(fragment.getActivity(), RecommendStarActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: the fragment if one was given, otherwise an Activity context with
            // the request code and options, otherwise plain startActivity, where the request code
            // is dropped because a non-Activity context cannot receive a result.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            // Returned for follow-up calls after the start, built on the same context.
            return new PostActivityStarter(context);
        }
    }
}
