/*
 * Response wrapper holding the hall-of-fame entry list, with a getter that marks the leading
 * entries.
 */
package com.lormenix.superfan.rx.data.model.hof;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class HofResponse extends BaseResponse {
    private List<Hof> result;

    /**
     * 목록이 3개보다 많으면 상위 3개의 type 을 2로 설정
     */
    public List<Hof> getMyList() {
        // A null list comes back as null, and a list of three or fewer entries comes back
        // untouched.
        if (result == null || result.size() <= 3) {
            return result;
        }

        // Changes the held list in place, so later reads see it: with five entries, indices 0 to 2
        // get type 2 and indices 3 and 4 keep theirs.
        for (int i = 0; i < 3; i++) {
            result.get(i).setType(2);
        }

        return result;
    }
}
