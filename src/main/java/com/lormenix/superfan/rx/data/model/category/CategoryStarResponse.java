/*
 * Response whose result holds one Category; Lombok-generated equality and hash code also cover the
 * BaseResponse fields.
 */
package com.lormenix.superfan.rx.data.model.category;

import com.lormenix.superfan.model.rest.response.BaseResponse;
import com.lormenix.superfan.model.rest.response.category.Category;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CategoryStarResponse extends BaseResponse {
    private Category result;
}
