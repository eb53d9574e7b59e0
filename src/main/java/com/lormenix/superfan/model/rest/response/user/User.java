/*
 * Wraps a UserResult payload in BaseResponse; equals and hashCode include superclass fields, and
 * setters return this for chaining.
 */
package com.lormenix.superfan.model.rest.response.user;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 유저 관련 response data class
 *
 * @see UserResult
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class User extends BaseResponse {

    private UserResult result;
}
