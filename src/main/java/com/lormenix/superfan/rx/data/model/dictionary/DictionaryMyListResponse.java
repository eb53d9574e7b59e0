/*
 * Response carrying a list of saved dictionary entries together with an int sort code.
 */
package com.lormenix.superfan.rx.data.model.dictionary;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class DictionaryMyListResponse extends BaseResponse {
    /**
     * Constants 0 to 3 are meant for the sort field, which is a plain int with no range check.
     */
    public static final int LATEST = 0;
    public static final int OLDEST = 1;
    public static final int ABC = 2;
    public static final int ZYX = 3;

    private List<DictionaryMySaved> result;
    private int sort;
}
