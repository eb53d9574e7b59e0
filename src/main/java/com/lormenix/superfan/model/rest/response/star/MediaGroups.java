/*
 * Named group of media items tied to a star, shown as an always-expanded parent row in an
 * expandable RecyclerView list.
 */
package com.lormenix.superfan.model.rest.response.star;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.lormenix.superfan.rx.data.model.media.MediaModel;

import java.util.List;

import lombok.Data;

@Data
public class MediaGroups implements ParentListItem {
    private int id;
    private String name;
    private int starId;
    private List<MediaModel> medias;

    @Override
    public List<?> getChildItemList() {
        // Mark the final media of the group so it can be rendered as the last row
        if (medias != null && medias.size() > 0) {
            // Only the final index matches, so lastItem is set on the last element and earlier
            // flags are never cleared.
            for (int i = 0; i < medias.size(); i++) {
                if (i == medias.size() - 1) {
                    medias.get(i).setLastItem(true);
                }
            }
        }
        // Returns null when medias is null.
        return medias;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // True makes the group start expanded.
        return true;
    }
}
