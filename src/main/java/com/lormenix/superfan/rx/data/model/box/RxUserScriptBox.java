/*
 * Holds one media id with its full script list and derives the subset the user selected, using
 * Lombok-generated accessors for both fields.
 */
package com.lormenix.superfan.rx.data.model.box;

import com.lormenix.superfan.model.rest.response.question.Scripts;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.apache.commons.collections4.CollectionUtils;

@Data
public class RxUserScriptBox {

    private int mediaId;
    private List<Scripts> fullScripts;

    /**
     * Builds a fresh list on each call, so changes to the returned list never touch fullScripts; a
     * null or empty fullScripts yields an empty list.
     */
    public List<Scripts> getMyScripts() {
        List<Scripts> mySelectedScripts = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(fullScripts)) {
            mySelectedScripts.clear();

            for (int i = 0; i < fullScripts.size(); i++) {

                Scripts scripts = fullScripts.get(i);

                // An entry counts only when getSelected is non-null, and a superfan entry also
                // needs isSuperfanUse. For example, a selected superfan entry with superfanUse
                // false is left out, while the same entry with superfan false is kept.
                if (fullScripts.get(i).getSelected() != null) {
                    if (scripts.isSuperfan() && scripts.isSuperfanUse()) {
                        mySelectedScripts.add(fullScripts.get(i));
                    } else if (!scripts.isSuperfan() && scripts.getSelected() != null) {
                        mySelectedScripts.add(fullScripts.get(i));
                    }
                }
            }
        }

        return mySelectedScripts;
    }
}
