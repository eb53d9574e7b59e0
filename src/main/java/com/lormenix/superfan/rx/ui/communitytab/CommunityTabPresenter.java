/*
 * Loads the community tab's data over RxJava and pushes results to the attached view. attachView
 * must come first: it creates the CompositeDisposable, reads the login header and subscribes to
 * RxEventBus refresh events, which re-run loadRankData. Every request runs on the io scheduler and
 * delivers on the main thread. Each request shows loading first and hides it from onComplete or
 * onError. detachView clears every subscription. Separately, setRankTimer computes the time until
 * the next local midnight and hands it to the app's rank timer.
 */
package com.lormenix.superfan.rx.ui.communitytab;

import android.util.Log;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.eventbus.BusProvider;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.eventbus.LeagueRewardEvent;
import com.lormenix.superfan.model.eventbus.MediaRefreshEvent;
import com.lormenix.superfan.model.eventbus.PlaylistRefreshEvent;
import com.lormenix.superfan.model.eventbus.ProfileRefreshEvent;
import com.lormenix.superfan.model.eventbus.PurchaseRefreshEvent;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.league.LeagueClaimResponse;
import com.lormenix.superfan.rx.data.model.league.LeagueResponse;
import com.lormenix.superfan.rx.data.model.rxuser.UserResponse;
import com.lormenix.superfan.rx.data.model.todayrank.TodayRankResponse;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;
import com.lormenix.superfan.rx.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

import org.apache.commons.collections4.CollectionUtils;

class CommunityTabPresenter extends RxBasePresenter<CommunityTabMvpView> {

  /**
   * Replaced on every attachView; holds each request and the event-bus subscription so that
   * detachView can cancel them together.
   */
  private CompositeDisposable mCompositeDisposable;
  /**
   * pref and app are filled in by CommunityTabPresenter_ before attachView, which already needs
   * app for the login header.
   */
  PreferenceUtil_ pref;
  GlobalClass app;
  /**
   * Login header taken once at attach time and sent with every request until the next attachView.
   */
  private String header;

  @Override
  public void attachView(CommunityTabMvpView mvpView) {
    super.attachView(mvpView);
    mCompositeDisposable = new CompositeDisposable();
    header = LoginInterceptor.login(app);
    setEvent();
  }

  void loadRankData() {

    // The load methods dereference mCompositeDisposable, so they may only be called between
    // attachView and detachView.
    getMvpView().showLoading();

    mCompositeDisposable.add(RxDataManager.getInstance().getTodayRank(header)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<TodayRankResponse>() {
          @Override
          public void onNext(TodayRankResponse response) {
            if (response.getCode() == 200) {
              // The user's rank is stored whenever the code is 200, whether or not a ranks list
              // came back.
              pref.beforePlayRank().put(response.getResult().getRank());
              // A null ranks list is the not-played case; that branch passes lastRank and a
              // rankInfo that may be null, which the ternary leaves unchanged.
              if (response.getResult().getRanks()!= null) {
                getMvpView().showTodayRank(response.getResult());
              }
              else {
                getMvpView().showNotPlayed(response.getResult().getLastRank(), response.getResult().getRankInfo()!=null ? response.getResult().getRankInfo() : null);
              }
            } else {
              // A non-200 reply sends its message to networkError; loading is still hidden because
              // the stream goes on to onComplete.
              getMvpView().networkError(response.getMessage());
            }
          }

          @Override
          public void onError(Throwable e) {
            getMvpView().hideLoading();
            getMvpView().networkError(e.getMessage());
          }

          @Override
          public void onComplete() {
            getMvpView().hideLoading();
          }
        }));
  }

  void loadLeagueResult(){

    getMvpView().showLoading();

    mCompositeDisposable.add(RxDataManager.getInstance().getLeagueResult(header)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<LeagueResponse>() {
          @Override
          public void onNext(LeagueResponse response) {
            if (response.getCode() == 200) {
              // The league result is shown only when ranks exist and shouldBeRewarded holds for
              // the stored user id; any other reply, including a non-200 code, just ends with
              // hideLoading.
              if (response.getResult().getRanks()!= null && response.getResult().shouldBeRewarded(pref.userId().get())) {
                getMvpView().showLeagueResult(response.getResult());
              }
            }
          }

          @Override
          public void onError(Throwable e) {
            getMvpView().hideLoading();
            getMvpView().networkError(e.getMessage());
          }

          @Override
          public void onComplete() {
            getMvpView().hideLoading();
          }
        }));
  }

  void getLeagueReward(String leagueId) {

    getMvpView().showLoading();

    mCompositeDisposable.add(RxDataManager.getInstance().getLeagueReward(header, leagueId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<LeagueClaimResponse>() {
          @Override
          public void onNext(LeagueClaimResponse response) {
            if (response.getCode() == 200) {
              // The dialog appears before the event is posted, so listeners react only after a
              // confirmed claim.
              getMvpView().showLeagueRewardDialog();
              postEvent();
            } else {
              // On a non-200 claim the result field, not the message, is what networkError
              // receives.
              getMvpView().networkError(response.getResult());
            }
          }

          @Override
          public void onError(Throwable e) {
            getMvpView().hideLoading();
            getMvpView().networkError(e.getMessage());
          }

          @Override
          public void onComplete() {
            getMvpView().hideLoading();
          }
        }));

  }

  private void postEvent() {

    // Posted to both the UI bus and RxEventBus so listeners on either one see the claim; setEvent
    // here does not react to LeagueRewardEvent.
    BusProvider.getUIBusInstance().post(new LeagueRewardEvent());
    RxEventBus.getInstance().post(new LeagueRewardEvent());
  }

  private void setEvent() {
    mCompositeDisposable.add(RxEventBus.getInstance()
        .getEvents()
        .subscribe(o -> {
          // Any profile, purchase or media refresh reloads today's ranking.
          if (o instanceof ProfileRefreshEvent || o instanceof PurchaseRefreshEvent || o instanceof MediaRefreshEvent) {
            loadRankData();
          }

          if (o instanceof PlaylistRefreshEvent) {
            PlaylistRefreshEvent e = (PlaylistRefreshEvent) o;
            // Playlist refreshes reload the ranking only when flagged as refresh-all.
            if (e.isRefreshAll()) {
              loadRankData();
            }
          }
        }));
  }

  @Override
  public void detachView() {
    super.detachView();
    if (mCompositeDisposable != null) {
      // clear() disposes every current subscription, including the event-bus one, so no callback
      // reaches a detached view; the null check covers a detach with no prior attach.
      mCompositeDisposable.clear();
    }
  }

  void setRankTimer() {

    // Worked example: at 22:30:00.000 local time the next midnight is 1.5 hours away, so
    // termMillis is 5,400,000.
    Calendar now = Calendar.getInstance();
    long nowMillis = now.getTimeInMillis();

    // next midnight
    now.add(Calendar.DAY_OF_MONTH, 1);
    now.set(Calendar.HOUR_OF_DAY, 0);
    now.set(Calendar.MINUTE, 0);
    now.set(Calendar.SECOND, 0);
    now.set(Calendar.MILLISECOND, 0);

    long timeMillis = now.getTimeInMillis();
    long termMillis = timeMillis - nowMillis;

    app.startRankTimer(termMillis);
  }

  void stopRankTimer() {
    app.stopRankTimer();
  }

  void loadUserData() {
    Log.d("TEST","loadUserData!");

    getMvpView().showLoading();

    mCompositeDisposable.add(RxDataManager.getInstance().getUser(header)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<UserResponse>() {
          @Override
          public void onNext(UserResponse response) {
            Log.d("TEST","loadUserData Response --->"+response.getResult());

            if (response.getCode() == 200 && response.getResult() != null) {

              // When the user holds free invite coupons and leftDays is below 1 (for example 0),
              // leftDays is rewritten to -1 before the view sees it; without coupons it passes
              // through unchanged.
              if(response.getResult().getPurchaseInfo()!=null && CollectionUtils.isNotEmpty(response.getResult().getFreeInviteCoupons()) && response.getResult().getPurchaseInfo().getLeftDays()<1){
                response.getResult().getPurchaseInfo().setLeftDays(-1);
              }

              getMvpView().showUserInfo(response.getResult());
            } else {
              getMvpView().networkError(response.getMessage());
            }
          }

          @Override
          public void onError(Throwable e) {
            getMvpView().hideLoading();
            getMvpView().networkError(e.getMessage());
          }

          @Override
          public void onComplete() {
            getMvpView().hideLoading();
          }
        }));
  }

}
