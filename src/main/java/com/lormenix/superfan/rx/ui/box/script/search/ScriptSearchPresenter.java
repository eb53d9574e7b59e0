/*
 * Runs script-box searches and deletions for the search screen, and keeps the last result list so
 * that deletions can be mapped to list positions. attachView must come first: it creates the
 * CompositeDisposable that every request is added to, and it subscribes to the shared RxEventBus,
 * where DeleteMediaEvent and DeleteScriptEvent trigger the delete calls. A successful delete posts
 * a ScriptsRefreshEvent and, when the position is known, removes the item from playlistMediaList
 * and tells the view which position went. detachView clears every subscription, including the bus
 * listener.
 */
package com.lormenix.superfan.rx.ui.box.script.search;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.model.eventbus.ScriptsRefreshEvent;
import com.lormenix.superfan.model.rest.response.playlist.PlaylistMedia;
import com.lormenix.superfan.model.rest.response.question.Scripts;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.box.RxScriptBoxResponse;
import com.lormenix.superfan.rx.data.model.eventbus.DeleteMediaEvent;
import com.lormenix.superfan.rx.data.model.eventbus.DeleteScriptEvent;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;
import com.lormenix.superfan.rx.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ScriptSearchPresenter extends RxBasePresenter<ScriptSearchMvpView> {

	/**
	 * Created anew in each attachView and cleared in detachView. Requests made before attachView
	 * would find it null.
	 */
	private CompositeDisposable compositeDisposable;
	/**
	 * Holds the media of the latest non-empty search. The delete handlers look up and remove
	 * positions in it, so its order must match what the view shows.
	 */
	private List<PlaylistMedia> playlistMediaList = new ArrayList<>();

	@Override
	public void attachView(ScriptSearchMvpView mvpView) {
		super.attachView(mvpView);
		compositeDisposable = new CompositeDisposable();
		getEvent();
	}

	@Override
	public void detachView() {
		super.detachView();
		if (compositeDisposable != null) compositeDisposable.clear();
	}

	/**
	 * Filled by ScriptSearchPresenter_ from GlobalClass_.getInstance() and passed to
	 * LoginInterceptor.login for each request.
	 */
	GlobalClass app;

	public void scriptSearch(String searchText) {
		getMvpView().showLoading();
		compositeDisposable.add(RxDataManager.getInstance().searchScriptBox(LoginInterceptor.login(app), searchText)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new DisposableObserver<RxScriptBoxResponse>() {
					@Override public void onNext(RxScriptBoxResponse rxScriptBoxResponse) {
						if (rxScriptBoxResponse.getCode() == 200) {
							if (CollectionUtils.isNotEmpty(rxScriptBoxResponse.getResult().getWords())) {
								getMvpView().showSearchWordList(rxScriptBoxResponse.getResult().getWords());
							}
							// A null search text only refreshes the suggested words; it neither
							// shows results nor reports an empty result.
							if (searchText != null && CollectionUtils.isNotEmpty(rxScriptBoxResponse.getResult().getMedias())) {
								List<PlaylistMedia> list = rxScriptBoxResponse.getResult().getMedias();
								// Results are kept for later position lookups and marked as saved
								// before being handed to the view.
								playlistMediaList = rxScriptBoxResponse.getResult().getMedias();
								for (int i = 0; i < list.size(); i++) {
									list.get(i).setMySaved(true);
								}
								getMvpView().showResultMedia(list, searchText);

							} else {
								if (searchText != null)
									getMvpView().showNoResult(searchText);
							}
						}
						else {
							getMvpView().networkError(rxScriptBoxResponse.getMessage());
						}
					}

					@Override public void onError(Throwable e) {
						getMvpView().hideLoading();
						getMvpView().networkError(e.getMessage());
					}

					@Override public void onComplete() {
						getMvpView().hideLoading();
					}
				}));
	}

	/**
	 * Deletes one media on the server. If parentPosition is -1, as mediaPosition returns for an
	 * unknown id, the delete and the refresh event still happen but no row is removed locally.
	 */
	private void deletePlaylist(int mediaId, int parentPosition) {
		getMvpView().showLoading();
		compositeDisposable.add(RxDataManager.getInstance().deleteMedia(LoginInterceptor.login(app), mediaId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
					getMvpView().hideLoading();
					if (response.getCode() == 200) {
						postEvent();
						if (parentPosition >= 0) {
							playlistMediaList.remove(parentPosition);
							getMvpView().deleteMediaSuccess(parentPosition);
						}
					} else {
						getMvpView().networkError(response.getMessage());
					}
				}, throwable -> {
					getMvpView().hideLoading();
					getMvpView().networkError(throwable.getMessage());
				}));
	}

	/**
	 * Called by the DeleteScriptEvent handler. The server call completes without a value, so
	 * success is the completion callback. The refresh event is posted before the local removal,
	 * and an out-of-range position ends in networkError with the exception message.
	 */
	public void deleteScript(int mediaId, int scriptId, int parentPosition, int childPosition) {
		getMvpView().showLoading();
		compositeDisposable.add(RxDataManager.getInstance()
				.deleteSuperFanScript(LoginInterceptor.login(app), mediaId, scriptId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(() -> {
					getMvpView().hideLoading();
					postEvent();
					try {
						if (parentPosition >= 0 && childPosition >= 0) {
							playlistMediaList.get(parentPosition).getScripts().remove(childPosition);
							getMvpView().deleteScriptSuccess(parentPosition, childPosition);
						}
					} catch (Exception e ) {
						getMvpView().networkError(e.getMessage());
					}
				}, throwable -> {
					getMvpView().hideLoading();
					getMvpView().networkError(throwable.getMessage());
				}));
	}

	private void getEvent() {
		compositeDisposable.add(
				RxEventBus.getInstance().getEvents()
						.subscribe(event -> {
							if (event instanceof DeleteMediaEvent) {
								DeleteMediaEvent eventClass = (DeleteMediaEvent) event;
								// An id missing from the current results gives -1, which
								// deletePlaylist treats as delete without a local removal.
								deletePlaylist(eventClass.getMediaId(), mediaPosition(eventClass.getMediaId()));
							}
							if (event instanceof DeleteScriptEvent) {
								DeleteScriptEvent eventClass = (DeleteScriptEvent) event;
								int mediaId = eventClass.getMediaId();
								int scriptId = eventClass.getScriptId();
								List<Scripts> scriptsList = new ArrayList<>();
								int mediaPosition = mediaPosition(mediaId), scriptPosition= -1;
								if (mediaPosition >= 0) scriptsList = playlistMediaList.get(mediaPosition).getScripts();
								// media not found: fall back to the first position
								else mediaPosition = 0;
								// If no script id matches, scriptPosition stays -1. With no media
								// match, scriptsList is empty, so it is -1 as well.
								for (int i = 0; i < scriptsList.size(); i++) {
									if (scriptsList.get(i).getMediaScriptId() == scriptId) {
										scriptPosition = i;
										break;
									}
								}
								// Example: media ids [5, 8], media 8 holding script ids [40, 41],
								// and an event for 8/41 give deleteScript(8, 41, 1, 1). After a
								// media miss the position is forced to 0 but scriptPosition stays
								// -1, so nothing is removed locally.
								deleteScript(mediaId, scriptId, mediaPosition, scriptPosition);
							}
						}));
	}

	/**
	 * The media's index in the last results, found by its id, or -1. Example: ids [5, 8, 9] and
	 * mediaId 8 give 1.
	 */
	private int mediaPosition(int mediaId) {
		for (int i = 0; i < playlistMediaList.size(); i++) {
			if (playlistMediaList.get(i).getId() == mediaId) return i;
		}
		return -1;
	}

	/**
	 * Posted after each successful delete, so listeners for ScriptsRefreshEvent can reload.
	 */
	private void postEvent() {RxEventBus.getInstance().post(new ScriptsRefreshEvent());}
}
