/*
 * Holds one text-size choice: its name, numeric type and selected flag, with chainable Lombok
 * accessors.
 */
package com.lormenix.superfan.model;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 글자 크기 항목 Model
 */
@Data
@Accessors(chain = true)
@ToString()
public class TextSizeModel {

    private String name;
    private int type;
    private boolean selected;

    /**
     * type 에 맞는 이름으로 name 을 갱신하고 돌려준다
     */
    public String getMyListName() {
        // Any type outside 1 to 3, such as 0, keeps the current name, which may be null.
        switch (type) {
            case 1:
                name = "보통";
                break;
            case 2:
                name = "크게";
                break;
            case 3:
                name = "아주 크게";
                break;
        }
        return name;
    }


}
