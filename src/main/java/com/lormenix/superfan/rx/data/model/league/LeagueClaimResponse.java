/*
 * Holds a claim reply's own code, result and message, without extending BaseResponse.
 */
package com.lormenix.superfan.rx.data.model.league;

import lombok.Data;

@Data
public class LeagueClaimResponse {
    private int code;
    private String result;
    private String message;
}
