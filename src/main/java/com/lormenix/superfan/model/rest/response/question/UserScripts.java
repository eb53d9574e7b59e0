/*
 * Holds one script sentence of a media item with its fill-in-the-blank state: holes picks word
 * positions in selected, and the two custom getters turn those positions into the blanked words.
 * Lombok generates the other accessors.
 */
package com.lormenix.superfan.model.rest.response.question;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import lombok.Data;

@Data
public class UserScripts implements Serializable {
    private int id;
    private int mediaScriptId;
    private float start;
    private float end;
    private String userId;
    private String subscription;
    private String englishSubscription;
    private int mediaId;
    private String selected;
    private int level;
    private boolean use;
    private boolean superfan;
    private boolean superfanUse;

    // 이 문장에서 빈칸 (index)
    private String holeString;
    private List<String> shuffleList = new ArrayList<>();
    private List<String> holeWords = new ArrayList<>();
    /**
     * Indexes into the words of selected split on single spaces, so each must be below that word
     * count.
     */
    private int[] holes;

    // 이 문장이 플레이 상태인지 아닌지
    private boolean playing;
    // 이 문장이 통과 되었는지 아닌지
    private boolean pass;

    public String getHoleString() {
        String[] list = selected.split(" ");
        String result = "";

        for (int i = 0; i < holes.length; i++) {
            result = result + list[holes[i]] + (holes.length - 1 == i ? "" : " ");
        }

        return result;
    }

    /**
     * While shuffleList is empty, builds a new shuffle of the hole words on every call without
     * storing it; otherwise returns the stored list.
     */
    public List<String> getShuffleList() {
        if (shuffleList.size() == 0) {
            String[] list = selected.split(" ");
            List<String> shuffle = new ArrayList<>();
            List<String> base = new ArrayList<>();

            for (int i = 0; i < holes.length; i++) {
                shuffle.add(list[holes[i]]);
                base.add(list[holes[i]]);
            }

            // Reshuffle until the order differs, if a different order is possible at all
            while(new HashSet<>(shuffle).size() > 1 && shuffle.equals(base)) {
                Collections.shuffle(shuffle);
            }

            return shuffle;
        } else {
            return  shuffleList;
        }

    }
}
