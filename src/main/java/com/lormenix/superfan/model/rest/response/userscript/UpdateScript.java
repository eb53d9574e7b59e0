/*
 * Update response wrapping a list of Scripts entries; the list stays null until a setter assigns
 * one.
 */
package com.lormenix.superfan.model.rest.response.userscript;

import com.lormenix.superfan.model.rest.response.BaseResponse;
import com.lormenix.superfan.model.rest.response.question.Scripts;

import java.util.List;

import lombok.Data;

@Data
public class UpdateScript extends BaseResponse {

    private List<Scripts> updateScript;

}
