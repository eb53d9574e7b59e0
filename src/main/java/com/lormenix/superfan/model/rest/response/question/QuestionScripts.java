/*
 * Holds one timed subtitle line whose holes are word positions in englishSubscription; the getters
 * split that text on single spaces to derive the hidden words and a shuffled copy.
 */
package com.lormenix.superfan.model.rest.response.question;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import lombok.Data;

@Data
public class QuestionScripts implements Serializable {
    private float start;
    private float end;
    private String subscription;
    private String englishSubscription;
    private int[] holes;
    private String holeString;
    private List<String> shuffleList = new ArrayList<>();
    private List<String> holeWords = new ArrayList<>();
    private boolean pass;

    public String getHoleString() {
        String[] words = englishSubscription.split(" ");
        String holeString = "";
        for (int i = 0; i < holes.length; i++) {
            holeString += words[holes[i]] + ((holes.length - 1 == i) ? "" : " ");
        }
        return holeString;
    }



    /**
     * Only when the shuffleList field is empty, builds and shuffles a new local list; the field
     * stays empty, so every call returns a fresh order.
     */
    public List<String> getShuffleList() {
        if (shuffleList.size() == 0 ) {
            String[] words = englishSubscription.split(" ");
            List<String> shuffleList = new ArrayList<>();

            List<String> compareList = new ArrayList<>();
            for (int i = 0; i < holes.length; i++) {
                shuffleList.add(words[holes[i]]);
                compareList.add(words[holes[i]]);
            }

            // Reshuffle until the order differs from the original, if that is possible at all
            while (shuffleList.equals(compareList) && new HashSet<>(compareList).size() > 1) {
                // Holes giving [a, a] contain one distinct word, so the loop never runs and the
                // list comes back unchanged.
                Collections.shuffle(shuffleList);
            }
            return shuffleList;
        } else {
            return shuffleList;
        }

    }
}
