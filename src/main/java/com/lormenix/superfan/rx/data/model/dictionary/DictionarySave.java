/*
 * Reply envelope with a string result, compared together with the inherited code and message.
 */
package com.lormenix.superfan.rx.data.model.dictionary;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class DictionarySave extends BaseResponse {
    private String result;
}
