/*
 * Drives the community screen: a profile header with purchase and coin status, a my-page view, and
 * a rank tab whose list is filled by CommunityTabAdapter. After the views are bound, init sets up
 * fonts and the list, attaches to the presenter and requests user, rank and league-result data.
 * The presenter answers through the show callbacks, which fill the header, the adapter or a
 * dialog. Two tab clicks toggle between the my-page view and the rank list, and
 * shouldShowNotPlayedView carries the not-played state across those switches. The rank timer runs
 * only while the fragment is resumed, and purchase countdowns are handed to timers held by
 * GlobalClass.
 */
package com.lormenix.superfan.rx.ui.communitytab;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.rest.response.user.PurchaseInfo;
import com.lormenix.superfan.model.rest.response.user.UserResult;
import com.lormenix.superfan.rx.data.model.todayrank.RankInfo;
import com.lormenix.superfan.rx.data.model.todayrank.TodayRankResult;
import com.lormenix.superfan.rx.ui.fandung.MyPageView;
import com.lormenix.superfan.rx.ui.hof.RankPlaylistListener;
import com.lormenix.superfan.view.activities.RankListActivity_;
import com.lormenix.superfan.view.activities.SettingActivity_;
import com.lormenix.superfan.view.customviews.dialog.LeagueResultDialog;
import com.lormenix.superfan.view.customviews.dialog.LeagueRewardDialog;
import com.lormenix.superfan.view.customviews.dialog.LevelInfoDialog;
import com.lormenix.superfan.view.customviews.discountcoupon.TimerImpl;

import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.apache.commons.collections4.CollectionUtils;

@EFragment(R.layout.fragment_community_tab)
public class CommunityTabFragment extends Fragment implements CommunityTabMvpView, RankPlaylistListener, LeagueClaimInterface {

    CommunityTabPresenter presenter;

    @ViewById(R.id.thumbnailIv)
    ImageView thumbnailIv;

    @ViewById(R.id.premiumIcIv)
    ImageView premiumIcIv;

    @ViewById(R.id.circleBgIv)
    ImageView circleBgIv;

    @ViewById(R.id.nickName)
    TextView nickName;

    @ViewById(R.id.emailTv)
    TextView emailTv;

    @ViewById(R.id.loginTypeTv)
    TextView loginTypeIv;

    @ViewById(R.id.root)
    View root;

    @ViewById(R.id.notPlayedRootFrame)
    FrameLayout notPlayedRootFrame;

    @ViewById(R.id.timePurchaseFrame)
    LinearLayout timePurchaseFrame;

    @ViewById(R.id.leftDays)
    TextView leftDays;

    @ViewById(R.id.leftDaysPCLayout)
    LinearLayout leftDaysPCLayout;

    @ViewById(R.id.leftDaysPC)
    TextView leftDaysPC;

    @ViewById(R.id.coinPurchaseFrame)
    LinearLayout coinPurchaseFrame;

    @ViewById(R.id.coinCount)
    TextView coinCount;

    @ViewById(R.id.communityTab)
    TextView communityTab;

    @ViewById(R.id.rankTab)
    TextView rankTab;

    @ViewById(R.id.progressBar)
    ProgressBar progressBar;

    @ViewById(R.id.recyclerView)
    RecyclerView recyclerView;

    @ViewById(R.id.myPageView)
    MyPageView myPageView;

    @ViewById(R.id.notPlayedRoot)
    NotPlayedView notPlayedRoot;

    @ViewById(R.id.questionImg)
    ImageView questionImg;

    @ViewById(R.id.nothingText)
    TextView nothingText;

    @Pref
    PreferenceUtil_ pref;

    @App
    GlobalClass app;

    private Typeface regularFont;
    private Typeface lightFont;
    private CommunityTabAdapter adapter;
    private UserResult userResult;
    /**
     * Stored by getReward so that showLeagueRewardDialog can pass the hour count of the claimed
     * reward.
     */
    private int rewardHour = 0;
    /**
     * Set to true by showNotPlayed and to false by showTodayRank. The rank tab reads it to decide
     * whether the not-played overlay appears.
     */
    private boolean shouldShowNotPlayedView = false;

    private static final String MEDIUM = "fonts/NotoSans-Medium.otf";
    private static final String DEMI_LIGHT = "fonts/NotoSans-DemiLight.otf";

    @AfterViews
    void init() {
        Log.d("TEST", "init Community!");
        // The fonts mark the active tab: medium for the selected tab and demi-light for the other.
        regularFont = Typeface.createFromAsset(getActivity().getAssets(), MEDIUM);
        lightFont = Typeface.createFromAsset(getActivity().getAssets(), DEMI_LIGHT);

        // The adapter receives the stored user id so it can pick this user's rank out of each
        // result.
        adapter = new CommunityTabAdapter(this.getContext(), this, pref.userId().get());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        communityTab.setSelected(true);
        rankTab.setTypeface(lightFont);
        communityTab.setTypeface(regularFont);

        // The view is attached before any load so that presenter callbacks have a target.
        presenter.attachView(this);
        presenter.loadUserData();
        presenter.loadRankData();
        presenter.loadLeagueResult();

        // The screen opens on the my-page view, which matches the communityTab selection above.
        showMyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rank data is reloaded on every resume, in addition to the load in init, and the rank
        // timer restarts here while onPause stops it.
        presenter.loadRankData();
        presenter.setRankTimer();
        // adapter stays null until init has run, so the countdown refresh is skipped before then.
        if (adapter != null) {
            adapter.startCountdown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.stopRankTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        regularFont = null;
        lightFont = null;
        // The timer is stopped before the presenter is detached.
        presenter.stopRankTimer();
        presenter.detachView();
    }

    @Override
    public void showTodayRank(TodayRankResult todayRankResult) {
        // Real rank data replaces any not-played rows, and the overlay is hidden whichever tab is
        // showing.
        adapter.setData(todayRankResult);
        shouldShowNotPlayedView = false;
        notPlayedRootFrame.setVisibility(View.GONE);
    }

    @Override
    public void showNotPlayed(int count, RankInfo rankInfo) {
        adapter.setNotPlayedView();
        // The overlay appears now only when the rank tab is active. Otherwise the flag set below
        // lets showRecyclerView show it later.
        if (rankTab.isSelected()) {
            notPlayedRootFrame.setVisibility(View.VISIBLE);
        }
        notPlayedRoot.bind(rankInfo);
        shouldShowNotPlayedView = true;
    }

    @Override
    public void showLeagueResult(TodayRankResult todayRankResult) {
        // The dialog gets this fragment as its claim interface, so a claim comes back through
        // getReward.
        LeagueResultDialog leagueResultDialog = new LeagueResultDialog(getContext(), this, todayRankResult);
        leagueResultDialog.show();
    }

    @Override
    public void showLeagueRewardDialog() {
        LeagueRewardDialog leagueRewardDialog = new LeagueRewardDialog(getActivity(), rewardHour);
        leagueRewardDialog.show();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void networkError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getRankPlaylist(int userId, String userNickName) {
        // Opens the rank playlist screen for the tapped user and passes the numeric id as a
        // string.
        RankListActivity_.intent(this).userId(String.valueOf(userId)).userNickname(userNickName).start();
    }

    @Override
    public void showMyLevelInfo(String leagueTitle, int level, int heartCount) {
        // The level, heart and next-level figures shown are read from preferences, and
        // myHeartCount falls back to null when unset.
        new LevelInfoDialog(getContext(), leagueTitle, pref.userLevel().get().toString(), pref.myHeartCount().getOr(null), String.valueOf(pref.toLevelUpHeartCount().get())).show();
    }

    @Override
    public void getReward(String leagueId, int rewardHour) {
        // The hour count is kept for the reward dialog that the presenter later requests through
        // showLeagueRewardDialog.
        presenter.getLeagueReward(leagueId);
        this.rewardHour = rewardHour;
    }

    @Click(R.id.rankTab)
    void showRecyclerView() {
        rankTab.setTypeface(regularFont);
        communityTab.setTypeface(lightFont);

        rankTab.setSelected(true);
        communityTab.setSelected(false);
        recyclerView.setVisibility(View.VISIBLE);

        // Restores the not-played overlay if the last rank response was a not-played one.
        if (shouldShowNotPlayedView) {
            notPlayedRootFrame.setVisibility(View.VISIBLE);
        } else {
            notPlayedRootFrame.setVisibility(View.GONE);
        }

        myPageView.setVisibility(View.GONE);
    }

    @Click(R.id.communityTab)
    void showWebView() {
        rankTab.setTypeface(lightFont);
        communityTab.setTypeface(regularFont);

        rankTab.setSelected(false);
        communityTab.setSelected(true);

        recyclerView.setVisibility(View.GONE);
        notPlayedRootFrame.setVisibility(View.GONE);
        myPageView.setVisibility(View.VISIBLE);
    }

    /**
     * Gives the same visibility as showWebView without changing fonts, which init has already set.
     */
    void showMyView() {
        communityTab.setSelected(true);
        recyclerView.setVisibility(View.GONE);
        notPlayedRootFrame.setVisibility(View.GONE);
        myPageView.setVisibility(View.VISIBLE);
    }

    void showSetting() {
        SettingActivity_.intent(this.getContext()).start();
    }

    @Override
    public void showUserInfo(UserResult result) {
        userResult = result;
        setUserInfo(result);
    }

    private void setUserInfo(UserResult userResult) {
        emailTv.setText(userResult.getEmail());
        // A null purchase info and a non-purchasing user both get the plain profile ring; only a
        // purchasing user gets the premium badge and ring.
        if (userResult.getPurchaseInfo() == null) {
            premiumIcIv.setVisibility(View.GONE);
            circleBgIv.setImageResource(R.drawable.circle_profile_image);
        } else if (userResult.getPurchaseInfo().isPurchaseUser()) {
            premiumIcIv.setVisibility(View.VISIBLE);
            circleBgIv.setImageResource(R.drawable.store_ic_user_premium);
        } else {
            premiumIcIv.setVisibility(View.GONE);
            circleBgIv.setImageResource(R.drawable.circle_profile_image);
        }

        nickName.setText(userResult.getNickname());
        Glide.with(this.getContext())
                .load(userResult.getThumbnail())
                .centerCrop()
                .override(CommonUtil.dpTpPx(70.0F, getContext()), CommonUtil.dpTpPx(70.0F, getContext()))
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .placeholder(R.drawable.circle_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(thumbnailIv);

        // A free coupon takes precedence: when one is present, purchase info is not shown at all.
        if (userResult.getFreeCoupon() != null) {
            showFirstPurchaseInfo(userResult.getFreeCoupon().getHour(),
                    userResult.getFreeCoupon().getMin(),
                    CollectionUtils.isNotEmpty(userResult.getFreeInviteCoupons()));
        } else if (userResult.getPurchaseInfo() != null) {
            showPurchaseInfo(userResult.getPurchaseInfo());
        }
        // The login-type label shows only when the login type is null.
        loginTypeIv.setVisibility(View.VISIBLE);
        if (userResult.getLoginType() != null) {
            loginTypeIv.setVisibility(View.GONE);
        }
    }

    private void showFirstPurchaseInfo(int hour, int min, boolean hasInviteCoupon) {
        timePurchaseFrame.setVisibility(View.VISIBLE);

        // With hours left, the label shows an hour count with zero minutes. Otherwise it shows the
        // remaining minutes, under a fixed three-hour prefix when invite coupons exist.
        if (hour > 0) {
            if (hasInviteCoupon) {
                hour = min + 3;
            }
            leftDays.setText(hour + "시간 00분 남음");
        } else {
            if (hasInviteCoupon) {
                leftDays.setText("3시간 " + min + "분 남음");
            } else {
                leftDays.setText(min + "분 남음");
            }
        }
    }

    private void showPurchaseInfo(PurchaseInfo purchaseInfo) {
        // Both frames start hidden so each branch below shows only what applies. The coin check at
        // the end depends on the state of timePurchaseFrame after these steps.
        timePurchaseFrame.setVisibility(View.GONE);
        coinPurchaseFrame.setVisibility(View.GONE);
        if (!purchaseInfo.isUsingUser()) {
            nothingText.setVisibility(View.VISIBLE);
        } else {
            nothingText.setVisibility(View.GONE);
        }

        // A positive day count starts a countdown held by GlobalClass. A value of -1 shows a fixed
        // three-hour label instead, and any other value leaves the frame hidden.
        if (purchaseInfo.getLeftDays() > 0) {
            timePurchaseFrame.setVisibility(View.VISIBLE);

            app.setUnlimitedTimerImpl(new TimerImpl() {
                @Override
                public void onTick(long l) {
                    // Milliseconds are split into whole days, hours within the day and minutes
                    // within the hour. Example: l = 90,061,000 gives 1 day, 25 % 24 = 1 hour and
                    // 1501 % 60 = 1 minute.
                    long days = (l / (TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS)));
                    long hours = (l / (TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS)) % 24);
                    long minutes = ((l / (TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES))) % 60);

                    // The timer is held by the application object and can tick after this
                    // fragment's views are gone, so the label is null-checked.
                    if (leftDays != null) {
                        String leftTime = "";

                        // The day part is added only when at least one whole day remains.
                        if (days > 0) {
                            leftTime += days + "일 ";
                        }
                        leftTime += hours + "시간 " + minutes + "분 남음";

                        leftDays.setText(leftTime);
                    }
                }

                @Override
                public void onFinish() {
                    // On finish, the label is set to zero time and the application timer is
                    // stopped.
                    if (leftDays != null) {
                        leftDays.setText("00 시간 00 분 남음");
                    }
                    app.stopUnlimitedTimer();
                }

            });
        } else if (purchaseInfo.getLeftDays() == -1) {
            timePurchaseFrame.setVisibility(View.VISIBLE);
            leftDays.setText("3시간 00분 남음");
        }

        // PC time gets its own GlobalClass timer and label, using the same day, hour and minute
        // split as above.
        if (purchaseInfo.getLeftDaysPC() > 0) {
            leftDaysPCLayout.setVisibility(View.GONE);
            leftDaysPC.setVisibility(View.VISIBLE);
            app.setUnlimitedTimerImplPC(new TimerImpl() {
                @Override
                public void onTick(long l) {
                    long days = (l / (TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS)));
                    long hours = (l / (TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS)) % 24);
                    long minutes = ((l / (TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES))) % 60);

                    if (leftDaysPC != null) {
                        String leftTime = "";

                        if (days > 0) {
                            leftTime += days + "일 ";
                        }
                        leftTime += hours + "시간 " + minutes + "분 남음";

                        leftDaysPC.setText(leftTime);
                    }
                }

                @Override
                public void onFinish() {
                    if (leftDaysPC != null) {
                        leftDaysPC.setText("00 시간 00 분 남음");
                    }
                    app.stopUnlimitedTimerPC();
                }

            });
        }

        if (purchaseInfo.getTotalCoin() > 0) {
            coinPurchaseFrame.setVisibility(View.VISIBLE);
            coinCount.setText(String.valueOf(purchaseInfo.getTotalCoin()));

            // The question icon and a clickable coin frame appear only when a time frame is also
            // visible. For example, leftDays 5 with 100 coins enables them, while leftDays 0 with
            // coins disables them.
            if (timePurchaseFrame.getVisibility() == View.VISIBLE) {
                questionImg.setVisibility(View.VISIBLE);
                coinPurchaseFrame.setEnabled(true);
            } else {
                questionImg.setVisibility(View.GONE);
                coinPurchaseFrame.setEnabled(false);
            }
        }
    }
}
