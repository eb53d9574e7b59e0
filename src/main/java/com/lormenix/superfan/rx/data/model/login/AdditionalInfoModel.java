/*
 * Holds a single superfan_uid string, with getter, setter and equality generated by Lombok.
 */
package com.lormenix.superfan.rx.data.model.login;

import lombok.Data;

@Data
public class AdditionalInfoModel {
    private String superfan_uid;
}
