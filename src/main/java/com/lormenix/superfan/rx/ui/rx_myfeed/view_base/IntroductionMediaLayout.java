/*
 * Horizontal strip of introduction media cards with a close control. onFinishInflate needs
 * introductionMediaRv already assigned, so the views must be bound before it runs, as
 * IntroductionMediaLayout_ does. bindTo then hands the list to the adapter, which builds one
 * IntroductionMediaView per item. Closing opens a BaseDialog whose listener posts
 * IntroMediaCloseEvent, which RxMyFeedPresenter turns into a server call and a feed reload.
 */
package com.lormenix.superfan.rx.ui.rx_myfeed.view_base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.rx.data.model.eventbus.IntroMediaCloseEvent;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.rx.util.RxEventBus;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;
import com.lormenix.superfan.view.customviews.dialog.BaseDialog;

import java.util.List;

public class IntroductionMediaLayout extends LinearLayout {
  private IntroductionMediaAdapter mAdapter;
  private BaseDialog mDialog;

  /**
   * Assigned by IntroductionMediaLayout_ after inflation; null before that.
   */
  RecyclerView introductionMediaRv;
  ImageView closeIv;

  public IntroductionMediaLayout(Context context) {
    super(context);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    mAdapter = new IntroductionMediaAdapter();
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
    introductionMediaRv.setLayoutManager(layoutManager);
    introductionMediaRv.setAdapter(mAdapter);
  }

  /**
   * Reached from the close icon. mDialog is a field because the lambda passed to the dialog must
   * dismiss that same dialog, and a local variable could not be used inside its own initializer.
   */
  void closeIntroMediaLayout() {
    mDialog = new BaseDialog(getContext(), 21, view -> {
      mDialog.dismiss();

      RxEventBus.getInstance().post(new IntroMediaCloseEvent());
    });
    mDialog.show();
  }

  /**
   * Must follow onFinishInflate, because mAdapter is created there.
   */
  public void bindTo(List<MediaModel> list) {
    mAdapter.setData(list);
  }

  private class IntroductionMediaAdapter extends RecyclerViewAdapterBase<MediaModel, View> {

    /**
     * Keeps the caller's list by reference and redraws every item; there is no diffing.
     */
    void setData(List<MediaModel> list) {
      this.items = list;
      notifyDataSetChanged();
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
      return IntroductionMediaView_.build(parent.getContext());
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> holder, int position) {
      IntroductionMediaView view = (IntroductionMediaView) holder.getView();

      // Each card gets wrap-content width and height on every bind, so its size follows its
      // content in the horizontal list.
      view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      view.bindTo(items.get(position));
    }
  }
}
