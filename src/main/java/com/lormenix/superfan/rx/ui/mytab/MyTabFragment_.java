/*
 * Binds the MyTab screen's views, click and text listeners, and dependencies onto MyTabFragment.
 * onCreate runs init_ while this fragment's own notifier is the current one, so the listener
 * registration in init_ lands on that notifier. onCreateView uses the parent's view or inflates a
 * fixed layout. onViewCreated fires the notifier, which calls onViewChanged to look up each view
 * by id, attach listeners and finally call init(). onDestroyView drops the root view and every
 * bound field, so no view references are held between destroy and the next create.
 */
package com.lormenix.superfan.rx.ui.mytab;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyTabFragment_
    extends MyTabFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Only listeners registered while this notifier was installed as current, that is, during
     * init_, are called when onViewCreated notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned from onCreateView; internalFindViewById searches only inside it, and it
     * is null before creation and after onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this fragment's notifier as the static current one and returns
        // the previous one. The previous one is restored once onCreate is done, so components set
        // up afterwards register with their own notifier. init_ runs before super.onCreate, so
        // pref, app and presenter are already set when the parent's onCreate executes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            // With no root view, every lookup in onViewChanged returns null, and the null checks
            // there then skip every listener.
            return null;
        }
        // Unchecked cast: if the caller expects the wrong view type, a ClassCastException is
        // thrown where the result is assigned, not here.
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may build its own view, and the fixed layout is inflated only when it returns
        // null. attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.test_fragment_mytab_coodinator, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The parent's teardown runs first, while the view fields are still set; after that, every
        // reference below is cleared.
        super.onDestroyView();
        this.contentView_ = null;
        this.leftDaysPC = null;
        this.leftDaysPCLayout = null;
        this.premiumIcIv = null;
        this.circleBgIv = null;
        this.thumbnailIv = null;
        this.mySettingLayout = null;
        this.nickName = null;
        this.emailTv = null;
        this.nothingText = null;
        this.leftDays = null;
        this.timePurchaseFrame = null;
        this.coinCount = null;
        this.questionImg = null;
        this.coinPurchaseFrame = null;
        this.purchaseFrame = null;
        this.userInfoFrame = null;
        this.purchaseTab = null;
        this.intercomTab = null;
        this.couponTab = null;
        this.webView = null;
        this.inputCouponNumber = null;
        this.inputBtn = null;
        this.availableCouponTv = null;
        this.recyclerView = null;
        this.couponFrame = null;
        this.noCouponFrame = null;
        this.couponLayout = null;
        this.progressBar = null;
        this.unReadMsgIv = null;
        this.explainFrame = null;
        this.fakeFrame = null;
        this.afterPurchaseFrame = null;
        this.afterPurchaseMsgTv = null;
        this.afterPurchaseOkayIv = null;
        this.packageCouponRootFrame = null;
        this.loginTypeTv = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Built from the hosting activity, which is attached by the time onCreate runs.
        pref = new PreferenceUtil_(getActivity());
        // Registers with the notifier that onCreate just installed, so onViewChanged is called
        // when onViewCreated notifies it.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = GlobalClass_.getInstance();
        // The presenter is bound to the hosting activity's context.
        presenter = MyTabPresenter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated, passing this fragment as the HasViews source, so
        // onViewChanged reads ids from contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment; arguments set on the builder reach the instance in
     * build().
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the id is absent from the inflated layout; the field then
        // stays null and any listener tied to it is skipped.
        leftDaysPC = ((TextView) hasViews.internalFindViewById(R.id.leftDaysPC));
        leftDaysPCLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.leftDaysPCLayout));
        premiumIcIv = ((ImageView) hasViews.internalFindViewById(R.id.premiumIcIv));
        circleBgIv = ((ImageView) hasViews.internalFindViewById(R.id.circleBgIv));
        thumbnailIv = ((ImageView) hasViews.internalFindViewById(R.id.thumbnailIv));
        mySettingLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.mySettingLayout));
        nickName = ((TextView) hasViews.internalFindViewById(R.id.nickName));
        emailTv = ((TextView) hasViews.internalFindViewById(R.id.emailTv));
        nothingText = ((TextView) hasViews.internalFindViewById(R.id.nothingText));
        leftDays = ((TextView) hasViews.internalFindViewById(R.id.leftDays));
        timePurchaseFrame = ((LinearLayout) hasViews.internalFindViewById(R.id.timePurchaseFrame));
        coinCount = ((TextView) hasViews.internalFindViewById(R.id.coinCount));
        questionImg = ((ImageView) hasViews.internalFindViewById(R.id.questionImg));
        coinPurchaseFrame = ((LinearLayout) hasViews.internalFindViewById(R.id.coinPurchaseFrame));
        purchaseFrame = ((LinearLayout) hasViews.internalFindViewById(R.id.purchaseFrame));
        // No cast here: the generic return type of internalFindViewById is inferred from the
        // field's declared type.
        userInfoFrame = hasViews.internalFindViewById(R.id.userInfoFrame);
        purchaseTab = ((TextView) hasViews.internalFindViewById(R.id.purchaseTab));
        intercomTab = hasViews.internalFindViewById(R.id.intercomTab);
        couponTab = ((TextView) hasViews.internalFindViewById(R.id.couponTab));
        webView = ((WebView) hasViews.internalFindViewById(R.id.webView));
        inputCouponNumber = ((EditText) hasViews.internalFindViewById(R.id.inputCouponNumber));
        inputBtn = ((TextView) hasViews.internalFindViewById(R.id.inputBtn));
        availableCouponTv = ((TextView) hasViews.internalFindViewById(R.id.availableCouponTv));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        couponFrame = ((LinearLayout) hasViews.internalFindViewById(R.id.couponFrame));
        noCouponFrame = ((LinearLayout) hasViews.internalFindViewById(R.id.noCouponFrame));
        couponLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.couponLayout));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        unReadMsgIv = ((ImageView) hasViews.internalFindViewById(R.id.unReadMsgIv));
        explainFrame = hasViews.internalFindViewById(R.id.explainFrame);
        fakeFrame = hasViews.internalFindViewById(R.id.fakeFrame);
        afterPurchaseFrame = hasViews.internalFindViewById(R.id.afterPurchaseFrame);
        afterPurchaseMsgTv = ((TextView) hasViews.internalFindViewById(R.id.afterPurchaseMsgTv));
        afterPurchaseOkayIv = ((ImageView) hasViews.internalFindViewById(R.id.afterPurchaseOkayIv));
        packageCouponRootFrame = ((LinearLayout) hasViews.internalFindViewById(R.id.packageCouponRootFrame));
        loginTypeTv = ((TextView) hasViews.internalFindViewById(R.id.loginTypeTv));
        // These three views receive click listeners but are not kept as fields, so they are
        // reachable only inside this method.
        View view_questionImgPC = hasViews.internalFindViewById(R.id.questionImgPC);
        View view_leftCoinTv = hasViews.internalFindViewById(R.id.leftCoinTv);
        View view_closeFrame = hasViews.internalFindViewById(R.id.closeFrame);
        // Each listener is attached only when its view was found, so a layout without a given id
        // loses just that one handler.
        if (thumbnailIv!= null) {
            thumbnailIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    profileImgClicked();
                }
            });
        }
        // The nickname and the thumbnail share one handler, profileImgClicked.
        if (nickName!= null) {
            nickName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    profileImgClicked();
                }
            });
        }
        if (questionImg!= null) {
            questionImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCouponInfoDialog();
                }
            });
        }
        if (view_questionImgPC!= null) {
            view_questionImgPC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCouponInfoPCDialog();
                }
            });
        }
        if (mySettingLayout!= null) {
            mySettingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    settingClicked();
                }
            });
        }
        // purchaseFrame, coinPurchaseFrame, timePurchaseFrame and leftCoinTv all lead to the same
        // showBmExplain call.
        if (purchaseFrame!= null) {
            purchaseFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBmExplain();
                }
            });
        }
        if (coinPurchaseFrame!= null) {
            coinPurchaseFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBmExplain();
                }
            });
        }
        if (timePurchaseFrame!= null) {
            timePurchaseFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBmExplain();
                }
            });
        }
        if (view_leftCoinTv!= null) {
            view_leftCoinTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBmExplain();
                }
            });
        }
        // fakeFrame and closeFrame both call setFakeFrame.
        if (fakeFrame!= null) {
            fakeFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setFakeFrame();
                }
            });
        }
        if (view_closeFrame!= null) {
            view_closeFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setFakeFrame();
                }
            });
        }
        // Tapping inputBtn sends the request through callApi.
        if (inputBtn!= null) {
            inputBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callApi();
                }
            });
        }
        if (purchaseTab!= null) {
            purchaseTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPurchaseTab();
                }
            });
        }
        if (couponTab!= null) {
            couponTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCouponTab();
                }
            });
        }
        if (intercomTab!= null) {
            intercomTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getIntercom();
                }
            });
        }
        // A tap on the coupon layout's background calls hideKeyborad.
        if (couponLayout!= null) {
            couponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideKeyborad();
                }
            });
        }
        // Looks up the same id as the inputCouponNumber field, typed as TextView, which EditText
        // extends, to attach the watcher.
        TextView view_inputCouponNumber = ((TextView) hasViews.internalFindViewById(R.id.inputCouponNumber));
        if (view_inputCouponNumber!= null) {
            view_inputCouponNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    // Called on every edit, including each typed or deleted character; the before
                    // and after callbacks do nothing.
                    setInputCouponNumber();
                }

                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int before, int after) {
                }

                @Override
                public void afterTextChanged(Editable sequence) {
                }
            });
        }
        // Called last, after every field and listener is bound, so init() can use any bound view.
        init();
    }

    /**
     * Builder whose build() creates the fragment and passes it the argument bundle collected by
     * the inherited builder methods.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MyTabFragment>
    {


        @Override
        public MyTabFragment build() {
            MyTabFragment_ fragment_ = new MyTabFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
