/*
 * Mutable entry for one script segment, running from start to end, with text fields and boolean
 * flags. Lombok's chained accessors make each setter return this, so calls such as new
 * FullScripts().setStart(1f).setEnd(2f) can be written in one expression.
 */
package com.lormenix.superfan.model.rest.response.full;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@ToString
@EqualsAndHashCode
@Data
@Accessors(chain = true)
public class FullScripts {
        private float start;
        private float end;
        private String subscription;
        private String englishSubscription;
        private String description;
        private String comment;
        private String selected;
        private boolean superfan;
        private boolean superfanUse;
        private boolean playing;
        private boolean replaying;
        private String subPref;
        private boolean checked;
    }
