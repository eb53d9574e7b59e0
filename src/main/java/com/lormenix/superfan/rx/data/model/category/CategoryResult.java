/*
 * Holds an id, a name and a category list, and converts a list of Category objects into
 * CategoryGroup entries.
 */
package com.lormenix.superfan.rx.data.model.category;

import com.lormenix.superfan.model.rest.response.category.Category;
import com.lormenix.superfan.model.rest.response.category.CategoryGroup;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class CategoryResult {
    private int id;
    private String name;
    private List<Category> categories;

    /**
     * Builds one group per category in input order, copying only the id and the name; an index
     * outside 0 to size-1, such as -1, makes no setSelected call.
     */
    public static List<CategoryGroup> getCategoryGroupList(List<Category> categories, int selectedIndex) {
        List<CategoryGroup> categoryGroups = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);
            categoryGroups.add(
                    new CategoryGroup()
                            .setId(category.getId())
                            .setName(category.getName())
            );
            if(i == selectedIndex){
                // Index i is valid here because exactly one group is added on each pass before
                // this check.
                categoryGroups.get(i).setSelected(true);
            }
        }

        return categoryGroups;
    }
}
