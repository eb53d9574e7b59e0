/*
 * Models one category with its stars, recent and best media lists and a mutable selected flag.
 * Lombok generates the accessors, and two extra getters derive media lists that leave out entries
 * whose isPlay() is true.
 */
package com.lormenix.superfan.model.rest.response.category;

import com.annimon.stream.Stream;
import com.lormenix.superfan.rx.data.model.media.MediaModel;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class Category {
    private int id;
    private String name;
    private int priority;
    private int fieldId;
    private List<CategoryStars> stars;
    private CategoryStars star;
    private List<CategoryStars> recentStars;
    private List<MediaModel> recentMedias;
    private List<MediaModel> bestMedias;
    private int type;
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }


    /**
     * Builds a new list on each call and leaves recentMedias unchanged; for example, three items
     * with one playing yield two.
     */
    public List<MediaModel> getFilteredRecentMedias() {
        return Stream.of(recentMedias)
                .filter(model -> !model.isPlay())
                .toList();
    }


    /**
     * Applies the same isPlay() filter as the recent list, but to bestMedias.
     */
    public List<MediaModel> getFilteredBestMedias() {
        return Stream.of(bestMedias)
                .filter(model -> !model.isPlay())
                .toList();
    }
}
