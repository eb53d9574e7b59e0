package com.lormenix.superfan.model.rest.response.mystar;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import java.util.List;

import lombok.Data;

/**
 * response holding Follow Star's list
 */
@Data
public class MyStar extends BaseResponse {

    /**
     * Null until set; equals ignores inherited BaseResponse fields, comparing only this list.
     */
    private List<MyStarResult> result;

}
