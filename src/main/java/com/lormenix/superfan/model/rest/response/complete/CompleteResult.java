/*
 * Groups a video id, its list of timed script lines and a SuperfanWorker returned on completion.
 */
package com.lormenix.superfan.model.rest.response.complete;

import com.lormenix.superfan.model.rest.response.question.SuperfanWorker;

import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class CompleteResult {
    private String youtubeId;
    private List<CompleteScripts> scripts;
    private SuperfanWorker superfanWorker;
}
