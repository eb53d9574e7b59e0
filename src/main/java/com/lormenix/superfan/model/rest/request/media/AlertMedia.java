package com.lormenix.superfan.model.rest.request.media;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class AlertMedia {
    private int id;
    private int userId;
    private int mediaId;
    /**
     * Codes 1 to 4 are kept as text, so compare strings, not ints.
     */
    private String reason; // 1 - 클립이 재생되지 않아요, 2 - 다른 영상 검색결과가 나와요, 3 - 콘텐츠가 없어요, 4 - 기타
    private int priority;
}
