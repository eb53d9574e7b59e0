package com.lormenix.superfan.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.R;
import com.lormenix.superfan.presenter.PurchaseInquiryPresenter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that injects app, presenter and the title extra, binds views and wires click and text
 * listeners for PurchaseInquiryActivity.
 */
public final class PurchaseInquiryActivity_
    extends PurchaseInquiryActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Must match the key used by titleText() in the builder. Without it, titleText stays null when
     * it reaches setToolbarWithoutHome.
     */
    public final static String TITLE_TEXT_EXTRA = "titleText";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier before init_ makes registerOnViewChangedListener
        // attach this activity to its own notifier. The previous one is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged, so listeners are attached and init() runs only after the layout
        // is inflated.
        setContentView(R.layout.activity_purchase_inquiry);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Runs before super.onCreate, so app, presenter and titleText are ready before init() uses
     * them.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = GlobalClass_.getInstance();
        presenter = PurchaseInquiryPresenter_.getInstance_(this);
        injectExtras_();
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

    public static PurchaseInquiryActivity_.IntentBuilder_ intent(Context context) {
        return new PurchaseInquiryActivity_.IntentBuilder_(context);
    }

    public static PurchaseInquiryActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new PurchaseInquiryActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Fields are bound first and init() is called last, because init() dereferences title, back,
     * email and inquiry.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        back = ((ImageView) hasViews.internalFindViewById(R.id.back));
        email = ((EditText) hasViews.internalFindViewById(R.id.email));
        inquiry = ((EditText) hasViews.internalFindViewById(R.id.inquiry));
        confirm = hasViews.internalFindViewById(R.id.confirm);
        {
            // The confirm view is looked up again to attach the click listener. The null check
            // skips wiring when the layout lacks that id.
            View view = hasViews.internalFindViewById(R.id.confirm);
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PurchaseInquiryActivity_.this.completeClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.back);
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PurchaseInquiryActivity_.this.backClicked();
                    }

                }
                );
            }
        }
        {
            // Both fields' watchers call textChang, so confirm's enabled state follows every edit
            // in either field.
            View view_text = hasViews.internalFindViewById(R.id.inquiry);
            if (view_text!= null) {
                ((TextView) view_text).addTextChangedListener(new TextWatcher() {


                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        PurchaseInquiryActivity_.this.textChang();
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                }
                );
            }
        }
        {
            View view_text = hasViews.internalFindViewById(R.id.email);
            if (view_text!= null) {
                ((TextView) view_text).addTextChangedListener(new TextWatcher() {


                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        PurchaseInquiryActivity_.this.textChang();
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                }
                );
            }
        }
        init();
    }

    /**
     * With no matching extra, titleText keeps its current value.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_TEXT_EXTRA)) {
                titleText = extras_.getString(TITLE_TEXT_EXTRA);
            }
        }
    }

    /**
     * Re-reads the extras for a replaced intent; views and init() are not refreshed.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PurchaseInquiryActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PurchaseInquiryActivity_.class);
        }

        /**
         * The fragment must be attached, since getActivity() supplies the context.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PurchaseInquiryActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A fragment start sends the result to the fragment. A non-Activity context can only use
         * startActivity, which drops requestCode and lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public PurchaseInquiryActivity_.IntentBuilder_ titleText(String titleText) {
            return super.extra(TITLE_TEXT_EXTRA, titleText);
        }

    }

}
