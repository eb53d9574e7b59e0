package com.lormenix.superfan.view.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.ToastUtil;
import com.lormenix.superfan.model.rest.response.category.Category;
import com.lormenix.superfan.model.rest.response.category.CategoryGroup;
import com.lormenix.superfan.rx.ui.category.CategoryMvpView;
import com.lormenix.superfan.rx.ui.category.RxCategoryPresenter;
import com.lormenix.superfan.view.adapters.category.GroupAdapter;
import com.lormenix.superfan.view.adapters.category.GroupListener;
import com.lormenix.superfan.view.adapters.category.NewCategoryAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.List;

/**
 * One field (category) of stars, opened from the search tab's category grid: recent and best media,
 * the star rows with their sort toggle, the group chips and the "who's next" row. Sorting and
 * group selection reach the presenter over the event bus; a group tap also loads that group here.
 */
@EActivity(R.layout.activity_category)
public class CategoryActivity extends BaseActivity implements CategoryMvpView, GroupListener {

    @ViewById(R.id.back)
    ImageView back;
    @ViewById(R.id.title)
    TextView title;
    @ViewById(R.id.progressBar)
    ProgressBar progressBar;
    @ViewById(R.id.groupRecyclerView)
    RecyclerView groupRecyclerView;
    @ViewById(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bean
    RxCategoryPresenter presenter;
    @Extra
    int fieldId;
    @Extra
    String fieldName;

    private NewCategoryAdapter adapter;
    private GroupAdapter groupAdapter;

    @AfterViews
    void init() {
        setToolbarWithoutHome(title, fieldName);

        adapter = new NewCategoryAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        groupAdapter = new GroupAdapter(this);
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        groupRecyclerView.setAdapter(groupAdapter);

        presenter.attachView(this);
        // The list title shows the popularity frame first, so the first load is ordered by fans.
        presenter.loadCategory(true, fieldId);
    }

    @Click(R.id.back)
    void backClicked() {
        onBackPressed();
    }

    @Override
    public void showCategory(Category category) {
        adapter.setData(category);
    }

    @Override
    public void showGroupList(List<CategoryGroup> groups) {
        groupRecyclerView.setVisibility(View.VISIBLE);
        groupAdapter.setData(groups);
    }

    @Override
    public void getGroup(int groupId) {
        presenter.loadCategoryStar(groupId);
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
        // A failed load ends without onComplete, so the spinner is hidden here.
        hideLoading();
        ToastUtil.show(this, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
