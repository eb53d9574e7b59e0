package com.lormenix.superfan.model.rest.response.complete;

import lombok.Data;
import lombok.RequiredArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@RequiredArgsConstructor
@ToString
public class CompleteScripts {
    /// 영상 시작시간
    private float start;
    /// 영상 종료시간
    private float end;
    /// 자막
    private String subscription;
    /// 영어 자막
    private String englishSubscription;
    /// 빈칸 단어 인덱스
    private int[] holes;
    /// 문제 설명
    private String description;
    private String comment;
    private String selected;
    /** 수퍼팬 여부 **/
    private boolean superfan;
    /** 수퍼팬 사용 여부 **/
    private boolean superfanUse;
    /** 재생여부 **/
    private boolean playing;
    /** 반복여부 **/
    private boolean replaying;
    /** 버튼 show/hide 여부 **/
    private boolean showButton;
    /// 유형
    private int type;

    /// 영어 자막에서 빈칸 위치의 단어들을 공백으로 이어 반환
    public String getHoleString() {
        String[] split = englishSubscription.split(" ");
        String o = "";
        for(int i = 0; i < holes.length; i++) {
            o += split[holes[i]] + (holes.length - 1 == i ? "" : " ");
        }
        return o;
    }

}
