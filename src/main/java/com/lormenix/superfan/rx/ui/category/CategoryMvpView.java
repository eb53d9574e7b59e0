/*
 * View contract that RxCategoryPresenter calls to show one category and, when the response holds
 * several, the group list.
 */
package com.lormenix.superfan.rx.ui.category;

import com.lormenix.superfan.model.rest.response.category.Category;
import com.lormenix.superfan.model.rest.response.category.CategoryGroup;
import com.lormenix.superfan.rx.rxbase.MvpView;

import java.util.List;

public interface CategoryMvpView extends MvpView {

    void showCategory(Category category);

    void showGroupList(List<CategoryGroup> groups);

}
