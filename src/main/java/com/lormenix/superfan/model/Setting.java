package com.lormenix.superfan.model;

import com.lormenix.superfan.rx.data.model.box.ScriptBoxOrderBy;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 설정 항목 Model
 */
@Data
@Accessors(chain = true)
@ToString()
public class Setting {
    /*
     * 설정 명
     */
    private String name;
    /**
     * 설정 Type
     */
    private int type;
    /**
     * 해당 설정 선택 여부
     */
    private boolean selected;
    /**
     * 대본 리스트 정렬 기준
     */
    private ScriptBoxOrderBy orderBy;
    /**
     * 정렬 타입
     */
    private int wordSortType;


}
