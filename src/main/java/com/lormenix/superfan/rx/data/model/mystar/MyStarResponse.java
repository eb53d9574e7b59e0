/*
 * Adds a list of MyStarResult entries to the BaseResponse fields; the list stays null unless
 * assigned.
 */
package com.lormenix.superfan.rx.data.model.mystar;

import com.lormenix.superfan.model.rest.response.BaseResponse;
import com.lormenix.superfan.model.rest.response.mystar.MyStarResult;

import java.util.List;

import lombok.Data;

/**
 * response holding Follow Star's list
 */
@Data
public class MyStarResponse extends BaseResponse {

    private List<MyStarResult> result;

}
