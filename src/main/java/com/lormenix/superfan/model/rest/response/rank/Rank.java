/*
 * REST response carrying a list of rank rows alongside BaseResponse's fields.
 */
package com.lormenix.superfan.model.rest.response.rank;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import java.util.List;

import lombok.Data;

@Data
public class Rank extends BaseResponse {
    private List<RankResult> result;
}
