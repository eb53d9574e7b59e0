/*
 * Holds a tag name with selected and level-type flags; Lombok's @Data supplies getters, equals,
 * hashCode and toString.
 */
package com.lormenix.superfan.rx.data.model.rx_tag;

import java.io.Serializable;

import lombok.Data;

@Data
public class TagModel implements Serializable {

    private String tagName;
    private boolean selected;
    private boolean levelType;

    /**
     * Lombok skips setters that already exist, so these versions, which return this for chaining,
     * are the ones used.
     */
    public TagModel setLevelType(boolean levelType) {
        this.levelType = levelType;
        return this;
    }

    public TagModel setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public TagModel setTagName(String tagName) {
        this.tagName = tagName;
        return this;
    }
}
