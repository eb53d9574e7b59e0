/*
 * Aggregates level, heart count, cumulative value, calendar dates and learning data for one page.
 */
package com.lormenix.superfan.rx.data.model.mypage;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MyPage {
    private String level;
    private String heartCount;
    private String cumulative;
    private List<MyDates> myDates;
    private MyLearning myLearning;
}
