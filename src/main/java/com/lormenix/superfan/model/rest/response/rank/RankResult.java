/*
 * One row of a ranking, with user display fields, level, heart count and rank position. Chained
 * accessors make each setter return this, so several values can be set in one expression.
 */
package com.lormenix.superfan.model.rest.response.rank;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

@ToString
@EqualsAndHashCode
@Getter
@Setter
@NoArgsConstructor
@Accessors(chain = true)
public class RankResult {
    private int id;
    private String nickname;
    private String thumbnail;
    private int level;
    private int heartCount;
    private int rank;
    private boolean purchaseUser;
    private int type;
    private boolean select;
}
