/*
 * Builds a TagUnSelectedRecyclerView from the view_tag_recycler_with_line layout and sets its
 * recyclerView field before the parent's setup runs. build creates the view and calls
 * onFinishInflate, which inflates the layout once and notifies this instance's notifier so
 * onViewChanged can look up recyclerView. It then calls the parent method that attaches the
 * adapter.
 */
package com.lormenix.superfan.rx.ui.tag;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TagUnSelectedRecyclerView_
  extends TagUnSelectedRecyclerView
  implements HasViews, OnViewChangedListener
{

  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public TagUnSelectedRecyclerView_(Context context, TagInterface tagInterface) {
    super(context, tagInterface);
    init_();
  }

  public static TagUnSelectedRecyclerView build(Context context, TagInterface tagInterface) {
    TagUnSelectedRecyclerView_ instance = new TagUnSelectedRecyclerView_(context, tagInterface);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      // The flag stops a later onFinishInflate call from inflating the layout a second time.
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.view_tag_recycler_with_line, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Registration goes to whichever notifier is current, so this one is swapped in briefly and
    // the previous one restored, which ties onViewChanged to this instance alone.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerView);
  }

}
