/*
 * Response to an update check that adds force_update and need_update flags to the BaseResponse
 * fields; Lombok's equals and hashCode also compare the parent's fields.
 */
package com.lormenix.superfan.rx.data.model.update;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UpdateCheckResponse extends BaseResponse {

  private boolean force_update, need_update;

}
