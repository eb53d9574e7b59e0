/*
 * Plain data holder for one media item, its owner id and its scripts; unlike the sibling responses
 * it does not extend BaseResponse.
 */
package com.lormenix.superfan.model.rest.response.userscript;

import com.lormenix.superfan.model.rest.response.question.Scripts;

import java.util.List;

import lombok.Data;

@Data
public class UserScriptsBox {

    private int mediaId;
    private int userId;
    private String thumbnail;
    private String mediaTitle;
    private String starName;
    private String time;
    private int endTime;
    private String youtubeId;
    private List<Scripts> scripts;
}
