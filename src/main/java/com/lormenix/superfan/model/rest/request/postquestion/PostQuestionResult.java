package com.lormenix.superfan.model.rest.request.postquestion;

import com.lormenix.superfan.rx.data.model.todayrank.TodayRankResult;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * PostQuestion 의 결과값 data
 */

@Data
@ToString
@EqualsAndHashCode
@Accessors(chain = true)
public class PostQuestionResult {
    /**
     * With chain = true, every generated setter returns this, so calls can be chained.
     */
    private String startThumbnail; // 스타 프로필 이미지
    private String starThumbnail4; // 스타 썸네일 이미지
    private String starName; // 스타 이름
    /**
     * Hearts remaining, unlike NextQuestion.heartCount, which counts hearts used.
     */
    private int heartCount; // 남은 heart 갯수
    private NextQuestion question; // 다음 질문 정보, 없을경우 null
    private int completeCount; // 이번달 complete 갯수
    private List<PostScripts> scripts; // 스크립트
    private LevelUp levelUp; // 현재 레벨 정보
    /**
     * Lombok getter is isPrioritySixRepeat().
     */
    private boolean prioritySixRepeat; // 의미없는 문제 다시풀기가 필요한경우 true, 아닌경우 false
    private TodayRankResult rank; // 오늘의 독해 랭킹
    private boolean luckyLevelUp; // 랜덤으로 레벨업 당첨
    private int type; // 어떤방식으로 문제를 풀었는가
}
