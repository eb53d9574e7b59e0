/*
 * Response wrapper whose result is a list of script folders; Lombok equality includes base
 * response fields, while toString shows only this list.
 */
package com.lormenix.superfan.rx.data.model.folder;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class ScriptFolderResponse extends BaseResponse {
    private List<ScriptFolder> result;
}
