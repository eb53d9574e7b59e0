package com.lormenix.superfan.model.rest.request.postquestion;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * With chain = true, setters return this for chaining.
 */
@Data
@ToString
@EqualsAndHashCode
@Accessors(chain = true)
public class PostScripts {
    private float start; // 재생 시작시간
    private float end; // 재생 종료시간
    private int level; // 스크립트 레벨
    private String subscription; // 영자막
    private String englishSubscription; // 레벨별 다른 자막
    private String description; // 스크립트 해설
    private String comment;
    private String selected; // 선택한 영어 자막
    private boolean useComment; // true - comment 사용, false - 안사용
    private boolean superfan; // true - 슈퍼팬 자막인경우
    private boolean superfanUse; // true - 슈퍼팬 자막 사용한경우
    /**
     * Lombok boolean getters use the is-prefix: isUse(), isSuperfan(), isUseNew(), isUseComment().
     */
    private boolean use; // 사용여부, true - 사용
    private boolean useNew; // 슈퍼팬 추가 새로쓰기
    private int type;
}
