/*
 * Holds a category group's id, name and mutable selected flag; the hand-written isSelected takes
 * the place of Lombok's getter.
 */
package com.lormenix.superfan.model.rest.response.category;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CategoryGroup {
    private int id;
    private String name;
    private boolean selected;


    public boolean isSelected() {
        return selected;
    }
}
