/*
 * Holds one media item's data as a Lombok bean with chaining setters, and adds derived views: the
 * current question step, the heart count for a step, the scripts to show at that step, a
 * reformatted like date, and a MediaComment built from the like and comment fields. getStepScripts
 * calls getStep, which reads questions. It also resets the last-item flag on the shared Scripts
 * objects, so each call rewrites state that earlier results point at.
 */
package com.lormenix.superfan.rx.data.model.media;

import com.lormenix.superfan.model.rest.response.category.CategoryStars;
import com.lormenix.superfan.model.rest.response.media.Questions;
import com.lormenix.superfan.model.rest.response.media.RecommendMedias;
import com.lormenix.superfan.model.rest.response.media.ScriptWriterInfo;
import com.lormenix.superfan.model.rest.response.myfeed.MyFeedTypeTag;
import com.lormenix.superfan.model.rest.response.question.Scripts;
import com.lormenix.superfan.model.rest.response.star.StarResult;
import com.lormenix.superfan.model.rest.response.user.PurchaseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * Media information
 */
@Data
@ToString
@Accessors(chain = true)
public class MediaModel implements Serializable {
    private int starId, fieldId;
    private String starName, title, starNickname, starDescription;
    private String starThumbnail, starThumbnail6, starThumbnail8, starBackgroundImage;

    private int id;
    private String thumbnail, description;
    private int length;
    private String youtubeId;
    private int endTime;
    private List<Questions> questions;
    private String time;
    private int percentage;
    private boolean fan, play, represent, freeMedia;
    private PurchaseInfo purchaseInfo;
    private int userScriptsCount;
    private List<RecommendMedias> bottomMedias;
    private ScriptWriterInfo scriptWriter;
    private List<Scripts> scripts;
    private boolean updated;
    private String minuteDifference;

    private boolean todayFirst;
    private boolean weekly;
    private List<StarResult> stars;      // star list

    private List<MediaModel> likeMedias; // media list

    private String starThumbnail0;

    private MyFeedTypeTag tag;

    private boolean restricted;

    private String searchText;

    private MediaTag mediaTag;

    private boolean todayRelease, luckyStar;

    private boolean ilike;
    private int likeCount, commentCount;
    private boolean firstStart;

    private String likeDateString;
    private String myNickname;
    private int type;
    private boolean lastItem;

    private CategoryStars categoryStars;

    /**
     * Starts at 1 and adds one per completed question, so with three questions of which two are
     * complete the step is 3. The questions list must be non-null here.
     */
    public int getStep() {
        int step = 1;
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).isComplete()) {
                step++;
            }
        }
        return step;
    }

    /**
     * Only answers when there are at least three questions. Steps 1 to 3 map to questions 0 to 2,
     * and step 4 reuses the third question's count. Any other step, or a shorter or null list,
     * yields an empty string.
     */
    public String getStepHeartCount(int step) {
        if (questions != null && questions.size() > 2) {
            switch (step) {
            case 1:
                return questions.get(0).getHeartCount();
            case 2:
                return questions.get(1).getHeartCount();
            case 3:
                return questions.get(2).getHeartCount();
            case 4:
                return questions.get(2).getHeartCount();
            default:
                return "";
            }
        }
        return "";
    }

    /**
     * With two or more scripts, step 1 (or no questions) shows just the first two. Later steps
     * show every script that is either not superfan or marked superfan-use. A single script is
     * shown alone, and a null or empty list gives an empty result.
     */
    public List<Scripts> getStepScripts() {
        List<Scripts> scriptsList = new ArrayList<>();
        if (scripts != null) {
            if (scripts.size() > 1) {
                if (questions == null || getStep() == 1) {
                    for (int i = 0; i < 2; i++) {
                        Scripts scriptsModel = scripts.get(i);
                        scriptsList.add(scriptsModel);
                    }
                } else {
                    for (int i = 0; i < scripts.size(); i++) {
                        if (scripts.get(i).isSuperfanUse() || !scripts.get(i).isSuperfan()) {
                            Scripts scriptsModel = scripts.get(i);
                            scriptsList.add(scriptsModel);
                        }
                    }
                }
            } else {
                if (scripts.size() == 1) {
                    scriptsList.add(scripts.get(0));
                }
            }
            // Clears the flag on every script, not only the selected ones, so a flag set by an
            // earlier call at another step cannot linger. Then only a result with two or more
            // items gets its last element marked.
            for (Scripts script : scripts) {
                script.setScriptLastItem(false);
            }
            if (scriptsList.size() > 1) {
                scriptsList.get(scriptsList.size() - 1).setScriptLastItem(true);
            }
        }
        return scriptsList;
    }

    public CategoryStars getCategoryStars() {
        return categoryStars;
    }

    public String getMyLikeDateString() {
        String myLikeDate = "";
        if (likeDateString != null) {
            // Drops the first five characters and turns dashes into dots, so text of the form
            // AAAA-BB-CC becomes BB.CC. Text shorter than five characters makes substring throw.
            myLikeDate = likeDateString.substring(5, likeDateString.length()).replaceAll("-", ".");
        }
        return myLikeDate;
    }

    /**
     * Builds a fresh MediaComment on each call from the id, like state, counts and myNickname, so
     * edits to the returned object do not reach this model's fields.
     */
    public MediaComment getMediaComment() {
        MediaComment mediaComment = new MediaComment();
        mediaComment.setMediaId(id);
        mediaComment.setIlike(ilike);
        mediaComment.setLikeCount(likeCount);
        mediaComment.setCommentCount(commentCount);
        mediaComment.setNickname(myNickname);
        return mediaComment;
    }
}
