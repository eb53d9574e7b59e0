package com.lormenix.superfan.model.rest.request.postquestion;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class LevelUp {
    /**
     * Lombok names this getter isLevelUp(), not getLevelUp().
     */
    private boolean levelUp; // true : levelUp 된경우, false : level Up 안된경우
    private int level; // 현재 레벨
    private String comment; // levelUp 됫을경우 축하메시지

}
