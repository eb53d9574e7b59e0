/*
 * Response whose result field holds a DictionarySearchResult; generated equality also includes the
 * inherited BaseResponse fields.
 */
package com.lormenix.superfan.rx.data.model.dictionary;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class DictionarySearchResponse extends BaseResponse{
    private DictionarySearchResult result;
}
