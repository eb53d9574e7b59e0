/*
 * Response whose result is a single CategoryResult object, not a plain list of Category objects.
 */
package com.lormenix.superfan.rx.data.model.category;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CategoryResponseNew extends BaseResponse{
    private CategoryResult result;
}
