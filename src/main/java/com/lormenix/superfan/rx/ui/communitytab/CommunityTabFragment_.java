/*
 * Hosts the community tab's view layer through the AndroidAnnotations view-binding lifecycle.
 * onCreate runs init_, which creates the preferences, app and presenter objects and registers this
 * fragment with its own change notifier. onCreateView keeps the root view in contentView_.
 * onViewCreated then fires onViewChanged, which looks up every view field, wires three click
 * handlers and finally calls init(). onDestroyView drops all view references, and the next view
 * creation binds them again. FragmentBuilder_ creates instances with an arguments bundle.
 */
package com.lormenix.superfan.rx.ui.communitytab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.rx.ui.fandung.MyPageView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommunityTabFragment_
  extends CommunityTabFragment
  implements HasViews, OnViewChangedListener
{

  /**
   * Root view kept from onCreateView; internalFindViewById searches only inside it, so lookups
   * return null before creation and after onDestroyView clears it.
   */
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping in this fragment's notifier makes the registerOnViewChangedListener call inside
    // init_ attach to onViewChangedNotifier_; the previous notifier is restored afterwards so an
    // enclosing registration is not disturbed.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // init_ runs before super.onCreate, so pref, app and presenter already exist if the base
    // onCreate reads them.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T)((contentView_ == null)?null:contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view returned by the superclass takes precedence; only a null result inflates
    // fragment_community_tab, with attachToRoot false because the fragment manager adds the view
    // to container itself.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_community_tab, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing every view reference lets the old hierarchy be released while the fragment outlives
    // its view; onViewChanged assigns them again on the next onViewCreated.
    contentView_  = null;;
    rankTab  = null;;
    communityTab  = null;;
    recyclerView  = null;;
    progressBar  = null;;
    root  = null;;
    notPlayedRoot  = null;;
    notPlayedRootFrame  = null;;
    myPageView  = null;;
    emailTv  = null;;
    premiumIcIv  = null;;
    circleBgIv  = null;;
    nickName  = null;;
    thumbnailIv  = null;;
    timePurchaseFrame  = null;;
    leftDays  = null;;
    loginTypeIv  = null;;
    coinPurchaseFrame  = null;;
    nothingText  = null;;
    leftDaysPCLayout  = null;;
    leftDaysPC  = null;;
    coinCount  = null;;
    questionImg  = null;;
  }

  private void init_(Bundle savedInstanceState) {
    pref = new PreferenceUtil_(getActivity());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    app = GlobalClass_.getInstance();
    // getInstance_ builds a fresh presenter on every call, so each onCreate gives this fragment a
    // new presenter rather than a shared one.
    presenter = CommunityTabPresenter_.getInstance_(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Triggers onViewChanged with this fragment as the HasViews source, binding the fields against
    // contentView_ and then calling init().
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup yields null when the id is not in the inflated layout; the casts assume the
    // layout declares these view types.
    rankTab = (TextView) hasViews.internalFindViewById(R.id.rankTab);
    communityTab = (TextView) hasViews.internalFindViewById(R.id.communityTab);
    recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerView);
    progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.progressBar);
    root = hasViews.internalFindViewById(R.id.root);
    notPlayedRoot = (NotPlayedView) hasViews.internalFindViewById(R.id.notPlayedRoot);
    notPlayedRootFrame = (FrameLayout) hasViews.internalFindViewById(R.id.notPlayedRootFrame);
    myPageView = (MyPageView) hasViews.internalFindViewById(R.id.myPageView);
    emailTv = (TextView) hasViews.internalFindViewById(R.id.emailTv);
    premiumIcIv = (ImageView) hasViews.internalFindViewById(R.id.premiumIcIv);
    circleBgIv = (ImageView) hasViews.internalFindViewById(R.id.circleBgIv);
    nickName = (TextView) hasViews.internalFindViewById(R.id.nickName);
    thumbnailIv = (ImageView) hasViews.internalFindViewById(R.id.thumbnailIv);
    timePurchaseFrame = (LinearLayout) hasViews.internalFindViewById(R.id.timePurchaseFrame);
    leftDays = (TextView) hasViews.internalFindViewById(R.id.leftDays);
    loginTypeIv = (TextView) hasViews.internalFindViewById(R.id.loginTypeTv);
    coinPurchaseFrame = (LinearLayout) hasViews.internalFindViewById(R.id.coinPurchaseFrame);
    nothingText = (TextView) hasViews.internalFindViewById(R.id.nothingText);
    leftDaysPCLayout = (LinearLayout) hasViews.internalFindViewById(R.id.leftDaysPCLayout);
    leftDaysPC = (TextView) hasViews.internalFindViewById(R.id.leftDaysPC);
    coinCount = (TextView) hasViews.internalFindViewById(R.id.coinCount);
    questionImg = (ImageView) hasViews.internalFindViewById(R.id.questionImg);
    // mySettingLayout is needed only for its click handler, so it is not kept in a field.
    View mySettingLayout = hasViews.internalFindViewById(R.id.mySettingLayout);
    if (rankTab != null) {
      rankTab.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          CommunityTabFragment_.this.showRecyclerView();
        }
      });
    }
    if (communityTab != null) {
      communityTab.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          CommunityTabFragment_.this.showWebView();
        }
      });
    }
    if (mySettingLayout != null) {
      mySettingLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          CommunityTabFragment_.this.showSetting();
        }
      });
    }
    // init() runs last, after every field and click listener is in place, so it can use them all.
    init();
  }

  /**
   * Builder whose build() creates the concrete subclass and attaches the builder's accumulated
   * args, so getArguments() sees them later.
   */
  public static class FragmentBuilder_
    extends FragmentBuilder<CommunityTabFragment_.FragmentBuilder_, CommunityTabFragment>
  {


    @Override
    public CommunityTabFragment build() {
      CommunityTabFragment_ fragment_ = new CommunityTabFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }

}
