/*
 * Serializable quiz script line with Lombok chained accessors, holding timing, subtitle texts,
 * hole positions and quiz state. Two methods look up the space-separated words of
 * englishSubscription2 by index: one builds answer text from holes, and one gives a character
 * start and length for selectedHoles. A third turns words into dictionary entries marked against a
 * saved list.
 */
package com.lormenix.superfan.model.rest.response.question;

import com.lormenix.superfan.rx.data.model.dictionary.DictionaryWordModel;
import com.lormenix.superfan.view.activities.BlankHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

import org.apache.commons.collections4.CollectionUtils;

@Data
@Accessors(chain = true)
public class Scripts implements Serializable{


    private float start;
    private float end;
    private String subscription; // 문장
    private String englishSubscription;
    private String englishSubscription2;
    private String userSubscription;// 말한사용자의 문장
    private String comment;
    private String description;
    private String selected;
    private int mediaScriptId;
    private int level;
    private boolean use;
    private boolean superfan;
    private boolean superfanUse;
    private boolean useComment;
    private boolean useNew;
    private boolean superfanDeleted;
    private int[] selectedHoles;

    private String myComment;

    private int mediaId;
    private boolean statusUpdate; // 업데이트가 일어났는지 알려주는 값

    private String holeString;
    private List<String> shuffleList = new ArrayList<>();
    private List<String> holeWords = new ArrayList<>();

    private int[] holes; // 홀 위치를 저장 ex) [3,5,10,11]

    private boolean playing;

    private List<BlankHelper> blankHelper = new ArrayList<>();

    private int type;// 퀴즈타입

    private String[] words; // 퀴즈에 사용되는 모든 단어

    private boolean scriptLastItem; // 스크립트 마지막 Item 값

    private boolean pass; // 패스 여부

    private boolean hideGuide; // 가이드 안보는게 선택되었나

    private int childId;

    // 첫 선택 홀 앞부분의 시작 위치와 선택 홀 개수만큼의 단어 길이를 반환
    public int[] getSelectedPosition() {

        // Words are looked up by index after splitting on single spaces, so every selected hole
        // must be below the word count.
        String[] englishSplitScript = this.englishSubscription2.split(" ");
        String currentEngScript = "";

        if (this.selectedHoles.length > 0) {
            for (int i = 0; i < this.selectedHoles[0]; i++) {
                currentEngScript += ((i == 0 ? "" : " ") + englishSplitScript[i]);
            }
        }

        String endString = "";
        for (int i = 0; i < this.selectedHoles.length; i++) {
            endString += ((i == 0 ? "" : " ") + englishSplitScript[this.selectedHoles[i]]);
        }

        return new int[]{currentEngScript.isEmpty() ? englishSubscription2.lastIndexOf(currentEngScript) : englishSubscription2.indexOf(currentEngScript), endString.length()};

    }


    // 스크립트에서 홀값 부분만 꺼내옴
    public String getHoleString() {
        String[] split = this.englishSubscription2.split(" ");
        String answer = "";

        if (holes != null) {
            for (int i = 0; i < holes.length; i++) {
                answer += split[this.holes[i]] + ((this.holes.length - 1) == i ? "" : " ");
            }
        }
        return answer;
    }

    /**
     * Builds one unselected entry per word, in order, then flags an entry saved when any
     * dictionary entry matches it ignoring case. A null or empty dictionary leaves every entry
     * unsaved.
     */
    public List<DictionaryWordModel> getDictionaryWordList(List<String> myDictionary) {
        List<DictionaryWordModel> list = new ArrayList<>();
        for (String next : words) {
            list.add(new DictionaryWordModel().setWord(next).setSelected(false));
        }

        if(CollectionUtils.isNotEmpty(myDictionary)) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < myDictionary.size(); j++) {
                    if(myDictionary.get(j).toLowerCase().equals(list.get(i).getWord().toLowerCase())) {
                        list.get(i).setSaved(true);
                    }
                }

            }
        }

        return list;
    }
}
