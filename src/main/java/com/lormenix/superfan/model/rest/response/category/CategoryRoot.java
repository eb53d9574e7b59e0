/*
 * Carries a list of categories as the result of a BaseResponse; with callSuper true, equals and
 * hashCode also compare the inherited fields.
 */
package com.lormenix.superfan.model.rest.response.category;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@EqualsAndHashCode(callSuper = true)
@Data
@Accessors(chain = true)
public class CategoryRoot extends BaseResponse {

    private List<Category> result;
}
