/*
 * Lombok data holder for one question's payload: user and media ids, star name and thumbnails,
 * timing, the quiz, three script lists, a worker and a free-media flag.
 */
package com.lormenix.superfan.model.rest.response.question;

import java.util.List;

import lombok.Data;

@Data
public class QuestionResult {
    private int userId;
    private int mediaId;
    private String youtubeId;
    private String starName;
    private String starThumbnail;
    private String starThumbnail7;
    private String time;
    private int endTime;
    private Quiz question;
    private List<Scripts> scripts;
    private List<QuestionScripts> questionScripts;
    private List<UserScripts> userScripts;
    private SuperfanWorker superfanWorker;
    private boolean freeMedia;
}
