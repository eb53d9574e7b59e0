/*
 * Subclass of CouponActivity that creates the preference and presenter objects, binds every view
 * field, wires the click and text-change handlers and then calls init. onCreate registers this
 * activity on its own OnViewChangedNotifier. Each setContentView override fires that notifier, so
 * onViewChanged runs once the layout is in place. IntentBuilder_ starts this activity from either
 * a Context or a Fragment.
 */
package com.lormenix.superfan.rx.ui.coupon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponActivity_
    extends CouponActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this activity's notifier the current one lets init_'s registration attach to it.
        // The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // pref and presenter are created before super.onCreate, so they already exist when
        // onViewChanged later calls init.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires the notifier, which binds the views and then runs init.
        setContentView(R.layout.activity_coupon_box);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a mismatched type fails at the caller's cast, and a missing id gives
        // null.
        return ((T)(findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        pref = new PreferenceUtil_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each activity instance gets a new presenter, because getInstance_ constructs one on
        // every call.
        presenter = CouponPresenter_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView variants notify, so the fields are rebound whichever form sets
        // the layout.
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

    /**
     * Returns a builder that targets this activity class, using the given context to start it.
     */
    public static CouponActivity_.IntentBuilder_ intent(Context context) {
        return new CouponActivity_.IntentBuilder_(context);
    }

    /**
     * Builder variant whose startForResult delivers the result to the fragment.
     */
    public static CouponActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CouponActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the current layout lacks that id.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        back = ((ImageView) hasViews.internalFindViewById(R.id.back));
        inputCouponNumber = ((EditText) hasViews.internalFindViewById(R.id.inputCouponNumber));
        inputBtn = ((TextView) hasViews.internalFindViewById(R.id.inputBtn));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        noCouponFrame = ((View) hasViews.internalFindViewById(R.id.noCouponFrame));
        couponFrame = ((View) hasViews.internalFindViewById(R.id.couponFrame));
        availableCouponTv = ((TextView) hasViews.internalFindViewById(R.id.availableCouponTv));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        root = ((View) hasViews.internalFindViewById(R.id.root));
        {
            View view = hasViews.internalFindViewById(R.id.inputBtn);
            // The listener is attached only when the view exists, so a layout without the button
            // is skipped without error.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CouponActivity_.this.callApi();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CouponActivity_.this.setBackBtn();
                    }

                }
                );
            }
        }
        {
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.inputCouponNumber));
            if (view!= null) {
                // Only onTextChanged forwards, so the button state is recomputed on every edit,
                // deletions included.
                view.addTextChangedListener(new TextWatcher(){

                    @Override
                    public void afterTextChanged(Editable s) {


                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        CouponActivity_.this.setInputCouponNumber();
                    }

                }
                );
            }
        }
        // Runs last, after every field and listener is in place, because init reads the bound
        // views.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CouponActivity_.IntentBuilder_>
    {

        /**
         * Non-null only when the builder was made from a Fragment; it decides how startForResult
         * launches.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CouponActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must be attached
            // to an activity when the builder is created.
            super(fragment.getActivity(), CouponActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                // Launching through the fragment sends the result to that fragment's
                // onActivityResult.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    // lastOptions carries any activity options set on the builder.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive a result, so requestCode is dropped
                    // and a plain start is made.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
