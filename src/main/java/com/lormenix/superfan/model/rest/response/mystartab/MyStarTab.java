package com.lormenix.superfan.model.rest.response.mystartab;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import java.util.List;

import lombok.Data;

/**
 * information of Follow Star's main list
 */
@Data
public class MyStarTab extends BaseResponse {

    /**
     * Null until set; equals and hashCode ignore inherited BaseResponse fields.
     */
    private List<MyStarTabResult> result;

}
