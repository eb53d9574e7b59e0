/*
 * Screen where the user picks a field, optionally a group inside it, and then follows or unfollows
 * stars from a grid. Taps arrive through the listener callbacks (getStar, getGroup, becomeFan),
 * which forward to the presenter, and results come back through the FollowMvpView methods, which
 * refill the field, group and star adapters. The fromMediaForYou flag is read in init and chooses
 * between two modes. Onboarding mode shows a running follow count with messages and leads on to
 * the after-feed screen, while the other mode hides the header and only closes. feedCount is
 * seeded by showMyStarCount and then moves with each confirmed fan request.
 */
package com.lormenix.superfan.rx.ui.follow;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.common.utils.ToastUtil;
import com.lormenix.superfan.model.rest.response.category.CategoryGroup;
import com.lormenix.superfan.model.rest.response.category.CategoryStars;
import com.lormenix.superfan.model.rest.response.feed.FeedField;
import com.lormenix.superfan.rx.ui.after_feed.AfterFeedActivity_;
import com.lormenix.superfan.view.activities.BaseActivity;
import com.lormenix.superfan.view.activities.WelcomeActivity_;
import com.lormenix.superfan.view.adapters.category.GroupListener;
import com.lormenix.superfan.view.adapters.feed.FollowFieldAdapter;
import com.lormenix.superfan.view.adapters.feedgetstar.FeedGetStarAdapter;
import com.lormenix.superfan.view.customviews.feed.FollowFieldView;
import com.lormenix.superfan.view.customviews.feedgetstar.FeedGetStarView;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class FollowActivity extends BaseActivity implements FollowMvpView, FollowFieldView.GetFeedStarListener, FeedGetStarView.FanListener, GroupListener {

    /**
     * Assigned by the subclass before super.onCreate runs, so init can attach it and fire
     * requests.
     */
    FollowPresenter presenter;
    PreferenceUtil_ pref;

    /**
     * Assigned only once setContentView has bound the layout, just before init is called.
     */
    TextView mainTitle, mainMessage, completeBtn;
    View progressBar;
    RecyclerView categoryRecyclerView, starRecyclerView;
    TagFlowLayout groupFlowLayout;
    GlobalClass app;

    /**
     * Taken from the launching intent extra; when the extra is absent it stays false, which
     * selects onboarding mode.
     */
    boolean fromMediaForYou;
    /**
     * Replaced by the list passed to showFields; getStar flips selection flags on those same
     * objects.
     */
    private List<FeedField> feedFields = new ArrayList<>();
    private FollowFieldAdapter followFieldAdapter;
    private FollowGroupAdapter followGroupAdapter;
    private FeedGetStarAdapter feedGetStarAdapter;
    /**
     * Follow count shown in mainTitle; only onboarding mode sets it from showMyStarCount and moves
     * it by one per confirmed fan change.
     */
    private int feedCount = 0;

    /**
     * Bound to the complete button. In onboarding mode the after-feed screen opens first; in
     * either mode this screen then closes.
     */
    protected void goToAfterFeedAct() {
        if (!fromMediaForYou) AfterFeedActivity_.intent(this).start();
        finish();
    }

    /**
     * Runs once the views are bound. It sets the header for the mode, builds a 5-column field grid
     * and a 4-column star grid, attaches the presenter, then starts the loads. attachView must
     * come before the requests because it creates the disposable container and login header they
     * use. The star count is fetched only in onboarding mode, so outside it feedCount stays 0.
     */
    protected void init() {
        if (fromMediaForYou) {
            mainTitle.setVisibility(View.GONE);
            mainMessage.setVisibility(View.GONE);
        } else {
            completeBtn.setVisibility(View.GONE);
            // Greets with the stored nickname, or an empty string when none is saved.
            mainMessage.setText(getString(R.string.welcome_message0, pref.nickname().getOr("")));
        }

        followFieldAdapter = new FollowFieldAdapter(this);
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        categoryRecyclerView.setAdapter(followFieldAdapter);
        feedGetStarAdapter = new FeedGetStarAdapter(this);
        starRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        starRecyclerView.setAdapter(feedGetStarAdapter);

        presenter.attachView(this);
        if (!fromMediaForYou) presenter.getMyStarCount();
        presenter.getFields();
        presenter.loadFollowStar(1);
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
    public void networkError(String errorMsg) {
        ToastUtil.show(this, errorMsg);
    }

    @Override
    public void getStar(int fieldId, int position) {
        presenter.loadFollowStar(fieldId);
        for (int i = 0; i < feedFields.size(); i++) {
            feedFields.get(i).setSelected(false);
        }
        feedFields.get(position).setSelected(true);
        followFieldAdapter.updateAdapter(feedFields);
    }

    @Override
    public void becomeFan(int creatorId, boolean on) {
        // fanSuccess gets the direction of its own request back from the presenter. The adapter
        // is updated before the server answers.
        presenter.becomeFan(on, creatorId);
        feedGetStarAdapter.setData(creatorId, on);
    }

    /**
     * Detaching disposes pending requests so their callbacks stop reaching this view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * In onboarding mode, back opens the welcome screen and closes this one instead of popping the
     * stack.
     */
    @Override
    public void onBackPressed() {
        if (!fromMediaForYou) {
            WelcomeActivity_.intent(this).start();
            finish();
        } else super.onBackPressed();
    }

    @Override
    public void showFields(List<FeedField> fields) {
        this.feedFields = fields;
        feedFields.get(0).setSelected(true);
        followFieldAdapter.updateAdapter(fields);
    }

    @Override
    public void showGroupList(List<CategoryGroup> groupList) {
        groupFlowLayout.setVisibility(View.VISIBLE);
        if (followGroupAdapter == null) {
            followGroupAdapter = new FollowGroupAdapter(this, groupList);
            groupFlowLayout.setAdapter(followGroupAdapter);

        } else followGroupAdapter.setData(groupList);
    }

    @Override
    public void hideGroupList() {
        groupFlowLayout.setVisibility(View.GONE);
        // Guarded because the row can be hidden before any group list was ever shown.
        if(followGroupAdapter!=null) followGroupAdapter.clearData();
    }

    @Override
    public void fanSuccess(boolean on) {
        if (!fromMediaForYou) {
            if (on) feedCount++;
            else feedCount--;
            setMainMessage();
        }
    }

    @Override
    public void showMyStarCount(int count) {
        feedCount = count;
        setMainMessage();
    }

    @Override
    public void showStars(List<CategoryStars> starList) {
        // Scrolls back to the top so a new star list starts at its beginning.
        starRecyclerView.scrollToPosition(0);
        feedGetStarAdapter.updateAdapter(starList);
    }

    @Override
    public void getGroup(int groupId) {
        presenter.loadCategoryStar(groupId);
    }

    /**
     * Complete button is shown from 3 follows upward. Messages by count: 1–2 count1, 3 count2, 4–5
     * count3, 6–7 count4, 8–9 count5, 10–13 count6, 14 and up count7. At 0 or below the message
     * text is left as it was.
     */
    private void setMainMessage() {
        mainTitle.setText(String.valueOf(feedCount));
        // Hidden first so a drop below 3 hides it again.
        completeBtn.setVisibility(View.GONE);
        if (feedCount > 2) {
            completeBtn.setVisibility(View.VISIBLE);
        }
        if (feedCount > 13) {
            mainMessage.setText(getString(R.string.feed_star_count7));
        } else if (feedCount > 9) {
            mainMessage.setText(getString(R.string.feed_star_count6));
        } else if (feedCount > 7) {
            mainMessage.setText(getString(R.string.feed_star_count5));
        } else if (feedCount > 5) {
            mainMessage.setText(getString(R.string.feed_star_count4));
        } else if (feedCount > 3) {
            mainMessage.setText(getString(R.string.feed_star_count3));
        } else if (feedCount > 2) {
            mainMessage.setText(getString(R.string.feed_star_count2));
        } else if (feedCount > 0) {
            mainMessage.setText(getString(R.string.feed_star_count1));
        }
    }
}
