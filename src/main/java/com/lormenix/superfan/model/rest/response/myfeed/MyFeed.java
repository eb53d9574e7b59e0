/*
 * Carries a feed response: the inherited BaseResponse fields plus a MyFeedResult payload and
 * flags, as a Lombok bean with chained setters.
 */
package com.lormenix.superfan.model.rest.response.myfeed;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * With callSuper = false, equals and hashCode ignore the BaseResponse fields, so two feeds
 * differing only there compare equal.
 */
@EqualsAndHashCode(callSuper = false)
@Data
@Accessors(chain = true)
@NoArgsConstructor
@ToString
public class MyFeed extends BaseResponse {
    private MyFeedResult result;
    private int type;
    private boolean scrollToToday;
    private boolean autoScroll;
    private boolean destroy;

}
