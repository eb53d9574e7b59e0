/*
 * Subclass that inflates item_category_star into itself and copies its child views into the
 * parent's fields. The constructor registers this instance as a listener on its own notifier.
 * onFinishInflate inflates once and notifies, which runs onViewChanged to fill the fields. Create
 * instances through build so the fields exist before bind is called.
 */
package com.lormenix.superfan.view.customviews.category;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryStarsView_ extends CategoryStarsView implements HasViews, OnViewChangedListener {

	/**
	 * Guards against inflating the layout a second time if onFinishInflate is called again.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public CategoryStarsView_(Context context) {
		super(context);
		init_();
	}

	/**
	 * Calls onFinishInflate itself because a view made in code gets no inflater callback.
	 */
	public static CategoryStarsView build(Context context) {
		CategoryStarsView_ instance = new CategoryStarsView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.item_category_star, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Makes this instance's notifier current so that registration lands on it, then restores
		// the previous one so other views keep theirs.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// fieldFrame is kept as a plain View since it only needs a click listener.
		fieldFrame = hasViews.internalFindViewById(R.id.fieldFrame);
		thumbnail = (ImageView) hasViews.internalFindViewById(R.id.thumbnail);
		name = (TextView) hasViews.internalFindViewById(R.id.name);
		nickname = (TextView) hasViews.internalFindViewById(R.id.nickname);
		labels = (TextView) hasViews.internalFindViewById(R.id.labels);
		tags = (TextView) hasViews.internalFindViewById(R.id.tags);
		onFan = (ImageView) hasViews.internalFindViewById(R.id.onFan);
		offFan = (ImageView) hasViews.internalFindViewById(R.id.offFan);
		labelFrame = (LinearLayout) hasViews.internalFindViewById(R.id.labelFrame);
	}

}
