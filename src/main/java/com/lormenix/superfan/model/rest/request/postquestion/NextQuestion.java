package com.lormenix.superfan.model.rest.request.postquestion;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class NextQuestion {
    /**
     * Primitive fields default to 0 or false when never set, never null.
     */
    private int id; // 다음 질문의 id
    private int priority;
    private String name; // 비디오 이름
    private int heartCount; // heart 사용갯수
    private int time; // playTime
    private int count;
    private boolean complete;

}
