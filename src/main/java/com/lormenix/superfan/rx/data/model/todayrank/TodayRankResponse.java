/*
 * Wraps a today-rank result in the base response; its setter returns this for chaining, and
 * equality also covers the inherited base fields.
 */
package com.lormenix.superfan.rx.data.model.todayrank;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TodayRankResponse extends BaseResponse {

    private TodayRankResult result;

    public TodayRankResponse setResult(TodayRankResult result) {
        this.result = result;
        return this;
    }
}
