/*
 * Holds one playlist media entry: server data such as star, title, play progress and counts, plus
 * view state such as selection and expansion flags. It is the parent row in an expandable list,
 * and its Scripts are the child rows. addScripts and removeScript edit the same list object that
 * getChildItemList returns, so the list view sees their changes. Each setter returns this, so an
 * entry can be built with chained calls.
 */
package com.lormenix.superfan.model.rest.response.playlist;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.lormenix.superfan.model.rest.response.question.Scripts;
import com.lormenix.superfan.rx.data.model.media.MediaTag;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Generated equals and hashCode cover every instance field, including the view-state flags, so two
 * entries with the same data but different selection or expansion compare unequal.
 */
@EqualsAndHashCode
@ToString
public class PlaylistMedia implements ParentListItem {

    @Getter private int id;
    @Getter private int starId;
    @Getter private String starName;
    @Getter private String title;
    @Getter private String thumbnail;
    @Getter private int endTime;
    @Getter private boolean fan;
    @Getter private boolean play;
    @Getter private int percentage;
    @Getter private String time;
    @Getter private boolean restricted;
    @Getter private boolean represent;
    @Getter private boolean freeMedia;
    @Getter private Date played;
    @Getter private int type;
    @Getter private int userScriptsCount;
    @Getter private MediaTag mediaTag;
    @Getter private int playCount;
    @Getter private int totalCount;
    @Getter private String myDate;
    @Getter private int groupCount;
    @Getter private boolean oldest;
    @Getter private boolean purchaseUser;
    /**
     * Starts as an empty list so addScripts and getChildItemList work before any setter runs;
     * setScripts replaces the list object itself rather than copying into it.
     */
    @Getter private List<Scripts> scripts = new ArrayList<Scripts>();
    @Getter private boolean mySaved;
    @Getter private boolean expandChild;
    @Getter private boolean selected;
    @Getter private boolean stayExpanded;
    @Getter private boolean closeScript;

    public PlaylistMedia setId(int id) {
        this.id = id;
        return this;
    }

    public PlaylistMedia setStarId(int starId) {
        this.starId = starId;
        return this;
    }

    public PlaylistMedia setStarName(String starName) {
        this.starName = starName;
        return this;
    }

    public PlaylistMedia setTitle(String title) {
        this.title = title;
        return this;
    }

    public PlaylistMedia setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public PlaylistMedia setEndTime(int endTime) {
        this.endTime = endTime;
        return this;
    }

    public PlaylistMedia setFan(boolean fan) {
        this.fan = fan;
        return this;
    }

    public PlaylistMedia setPlay(boolean play) {
        this.play = play;
        return this;
    }

    public PlaylistMedia setPercentage(int percentage) {
        this.percentage = percentage;
        return this;
    }

    public PlaylistMedia setTime(String time) {
        this.time = time;
        return this;
    }

    public PlaylistMedia setRestricted(boolean restricted) {
        this.restricted = restricted;
        return this;
    }

    public PlaylistMedia setRepresent(boolean represent) {
        this.represent = represent;
        return this;
    }

    public PlaylistMedia setFreeMedia(boolean freeMedia) {
        this.freeMedia = freeMedia;
        return this;
    }

    public PlaylistMedia setPlayed(Date played) {
        this.played = played;
        return this;
    }

    public PlaylistMedia setType(int type) {
        this.type = type;
        return this;
    }

    public PlaylistMedia setUserScriptsCount(int userScriptsCount) {
        this.userScriptsCount = userScriptsCount;
        return this;
    }

    public PlaylistMedia setMediaTag(MediaTag mediaTag) {
        this.mediaTag = mediaTag;
        return this;
    }

    public PlaylistMedia setPlayCount(int playCount) {
        this.playCount = playCount;
        return this;
    }

    public PlaylistMedia setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        return this;
    }

    public PlaylistMedia setGroupCount(int groupCount) {
        this.groupCount = groupCount;
        return this;
    }

    public PlaylistMedia setMyDate(String myDate) {
        this.myDate = myDate;
        return this;
    }

    public PlaylistMedia setOldest(boolean oldest) {
        this.oldest = oldest;
        return this;
    }

    public PlaylistMedia setPurchaseUser(boolean purchaseUser) {
        this.purchaseUser = purchaseUser;
        return this;
    }

    public PlaylistMedia setScripts(List<Scripts> scripts) {
        this.scripts = scripts;
        return this;
    }

    public PlaylistMedia setMySaved(boolean mySaved) {
        this.mySaved = mySaved;
        return this;
    }

    public PlaylistMedia setExpandChild(boolean expandChild) {
        this.expandChild = expandChild;
        return this;
    }

    public PlaylistMedia setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public PlaylistMedia setStayExpanded(boolean stayExpanded) {
        this.stayExpanded = stayExpanded;
        return this;
    }

    public PlaylistMedia setCloseScript(boolean closeScript) {
        this.closeScript = closeScript;
        return this;
    }

    /**
     * No null fallback is applied here, unlike Days, so played must be set before this is called.
     * Only month and day are compared, so the year is ignored.
     */
    public String getPlayedDate() {
        Date today = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd", Locale.KOREA);
        if(simpleDateFormat.format(today).equals(simpleDateFormat.format(played))) {
            return "오늘";
        }
        return simpleDateFormat.format(played);
    }

    /**
     * Returns the live list, not a copy, so later edits made through addScripts or removeScript
     * change what the list view holds.
     */
    @Override
    public List<Scripts> getChildItemList() {
        return scripts;
    }

    /**
     * Rows for entries flagged mySaved start expanded, with their script children shown.
     */
    @Override
    public boolean isInitiallyExpanded() {
        return mySaved;
    }

    /**
     * Replaces the child list's contents in place. It clears first, then copies the given scripts
     * and stamps each one with this media's id. An empty argument leaves the list empty, and the
     * argument must be non-null.
     */
    public void addScripts(List<Scripts> scriptsList) {
        scripts.clear();
        if(scriptsList.size() != 0) {
            scripts.addAll(scriptsList);
            // Stamping the media id on every copied script lets each child row refer back to its
            // parent media.
            for (int i = 0; i < scripts.size(); i++) {
                scripts.get(i).setMediaId(id);
            }
        }
    }

    /**
     * Removes only the first script whose mediaScriptId matches. With ids [5, 7, 7], removing 7
     * leaves [5, 7]. If no id matches, the list is unchanged.
     */
    public void removeScript(int mediaScriptId) {
        // Returns early when the list is null or empty, because isEmpty accepts both cases.
        if(CollectionUtils.isEmpty(scripts)) {
            return;
        }
        for (int i = 0; i < scripts.size(); i++) {
            if(scripts.get(i).getMediaScriptId() == mediaScriptId) {
                scripts.remove(i);
                // The break is needed: it stops the loop right after the removal, which would
                // otherwise shift the indexes of the items still to be checked.
                break;
            }
        }
    }
}
