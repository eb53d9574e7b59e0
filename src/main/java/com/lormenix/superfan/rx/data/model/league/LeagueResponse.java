/*
 * Wraps a TodayRankResult as the result of a BaseResponse, and equals and hashCode also compare
 * the inherited fields through callSuper.
 */
package com.lormenix.superfan.rx.data.model.league;

import com.lormenix.superfan.model.rest.response.BaseResponse;
import com.lormenix.superfan.rx.data.model.todayrank.TodayRankResult;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class LeagueResponse extends BaseResponse {
    private TodayRankResult result;
}
