/*
 * Response envelope adding one UserScriptBoxResult to the BaseResponse fields; result stays null
 * until set.
 */
package com.lormenix.superfan.model.rest.response.userscriptbox;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;

@Data
public class UserScriptBox extends BaseResponse {

    private UserScriptBoxResult result;


}
