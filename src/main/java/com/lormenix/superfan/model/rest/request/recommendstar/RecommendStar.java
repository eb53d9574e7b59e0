/*
 * Holds a name and reason pair, with Lombok-generated chainable accessors.
 */
package com.lormenix.superfan.model.rest.request.recommendstar;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class RecommendStar {
    private String name;

    /**
     * Lombok does not generate a getter that is already written, so this one serves as the reason
     * accessor.
     */
    public String getReason() {
        return reason;
    }

    private String reason;
}
