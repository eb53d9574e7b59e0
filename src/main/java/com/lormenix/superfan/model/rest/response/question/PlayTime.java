/*
 * Response giving a media's play time, priority and finished flag; chained Lombok setters return
 * this, so calls can be strung together.
 */
package com.lormenix.superfan.model.rest.response.question;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@ToString
public class PlayTime extends BaseResponse {
  private int mediaId;
  private int priority;
  private float time;
  private boolean finished;
}
