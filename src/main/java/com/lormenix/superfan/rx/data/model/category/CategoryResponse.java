/*
 * Response carrying a list of Category objects in result; Lombok-generated equals and hashCode
 * also include the fields inherited from BaseResponse.
 */
package com.lormenix.superfan.rx.data.model.category;

import com.lormenix.superfan.model.rest.response.BaseResponse;
import com.lormenix.superfan.model.rest.response.category.Category;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CategoryResponse extends BaseResponse {
    private List<Category> result;
}
