/*
 * Media item with its full script list, filled through chained Lombok setters; it has the
 * UserScriptsBox fields except userId, and holds the list as fullScripts.
 */
package com.lormenix.superfan.model.rest.response.userscriptbox;

import com.lormenix.superfan.model.rest.response.question.Scripts;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class UserScriptBoxResult {

    private int mediaId;
    private String starName;
    private String mediaTitle;
    private String thumbnail;
    private int endTime;
    private String time;
    private String youtubeId;
    private List<Scripts> fullScripts;


}
