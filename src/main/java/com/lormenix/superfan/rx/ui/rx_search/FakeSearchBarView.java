/*
 * Shows a tap target in place of a real search field; tapping its text, or the icon wired up by
 * the subclass, asks the listener to open the real search bar.
 */
package com.lormenix.superfan.rx.ui.rx_search;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormenix.superfan.view.customviews.search.DoSearchingListener;

public class FakeSearchBarView extends LinearLayout {

    TextView fakeSearchTv;

    ImageView searchIconIv;

    private final DoSearchingListener searchInterface;

    public FakeSearchBarView(Context context, DoSearchingListener searchInterface) {
        super(context);
        this.searchInterface = searchInterface;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // fakeSearchTv must already be bound when this runs, so the subclass binds its views
        // before calling up to here.
        fakeSearchTv.setOnClickListener(v -> searchInterface.showRealSearchBar());
    }

    void setSearch() {
        searchInterface.showRealSearchBar();
    }
}
