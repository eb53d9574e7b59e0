/*
 * Carries one set of string and flag fields; Lombok's chained setters return this, so calls can be
 * strung together.
 */
package com.lormenix.superfan.rx.data.model.homeglish;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class HomeglishInfo implements Serializable {
    private String nickname;
    private String phoneNumber;
    private Boolean agreeMarketing;
    private Boolean agreeUse;
    private String leveltest;
    private String superfanUid;
}
