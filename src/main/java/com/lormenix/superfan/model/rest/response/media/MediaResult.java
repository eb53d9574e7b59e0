/*
 * Holds one media item's response data: its star, questions, scripts, purchase details and display
 * flags, with Lombok generating chained getters and setters. getStep counts completed questions to
 * find the user's current step. getStepHeartCount reads a question's heart count for a given step.
 * getStepScripts uses getStep to choose which scripts to return, and it flags the last script it
 * returns.
 */
package com.lormenix.superfan.model.rest.response.media;

import com.lormenix.superfan.model.rest.response.question.Scripts;
import com.lormenix.superfan.model.rest.response.user.PurchaseInfo;
import com.lormenix.superfan.rx.data.model.media.MediaTag;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class MediaResult {
    private int starId;
    private int fieldId;
    private String starName;
    private String title;
    private String starNickname;
    private String starDescription;
    private String starThumbnail;
    private String thumbnail502;
    private String starThumbnail8;
    private String starBackgroundImage;
    private int id;
    private String thumbnail;
    private String description;
    private int length;
    private String youtubeId;
    private int endTime;
    private List<Questions> questions;
    private String time;
    private int percentage;
    private boolean fan;
    private boolean play;
    private boolean represent;
    private boolean freeMedia;
    private PurchaseInfo purchaseInfo;
    private int userScriptsCount;
    private List<RecommendMedias> bottomMedias;
    private ScriptWriterInfo scriptWriter;
    private List<Scripts> scripts;
    private MediaTag mediaTag;
    private int type;
    private String searchText;
    private boolean restricted;

    /**
     * Starts at 1 and adds one for each completed question, so three questions with two complete
     * give step 3; a null question list gives step 1.
     */
    public int getStep() {
        int step = 1;
        if (questions == null) {
            return step;
        }
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).isComplete()) {
                ++step;
            }
        }
        return step;
    }

    /**
     * Returns a heart count only when there are more than two questions and the step is 1 to 4;
     * any other step, or a null or shorter list, yields an empty string.
     */
    public String getStepHeartCount(int step) {
        if(questions != null && questions.size() > 2) {
            if(step == 1) {
                return questions.get(0).getHeartCount();
            } else if(step == 2) {
                return questions.get(1).getHeartCount();
            } else if(step == 3) {
                return questions.get(2).getHeartCount();
            } else if(step == 4) {
                return questions.get(2).getHeartCount();
            }
        }
        return "";
    }

    public List<Scripts> getStepScripts() {

        List<Scripts> scriptsList = new ArrayList<>();

        if (scripts != null) {
            if (scripts.size() > 1) {
                // On the first step only the first two scripts are shown
                if (getStep() == 1) {
                    // This reads indexes 0 and 1, which exist because the size check above
                    // requires at least two scripts.
                    for (int i = 0; i < 2; i++) {
                        scriptsList.add(scripts.get(i));
                    }
                } else {
                    // Later steps keep every non-superfan script, and keep a superfan script only
                    // when isSuperfanUse is true.
                    for (int i = 0; i < scripts.size(); i++) {
                        if (!scripts.get(i).isSuperfan()) {
                            scriptsList.add(scripts.get(i));
                        } else if (scripts.get(i).isSuperfanUse()) {
                            scriptsList.add(scripts.get(i));
                        }
                    }
                }
            } else {
                // A single script is returned whatever the step, and an empty list gives an empty
                // result.
                if (scripts.size() == 1) {
                    scriptsList.add(scripts.get(0));
                }
            }
            // The last-item flag is set only when two or more scripts are returned, and it is set
            // on the element held in scripts itself.
            if (scriptsList.size() > 1) {
                Scripts scr = scriptsList.get(scriptsList.size() - 1);
                scr.setScriptLastItem(true);
            }
        }
        return scriptsList;
    }
}
