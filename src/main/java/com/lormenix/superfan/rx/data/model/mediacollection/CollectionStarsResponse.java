/*
 * Carries a list of MyStarResult entries as the result of a BaseResponse reply; because callSuper
 * is true, Lombok equals and hashCode also cover inherited fields.
 */
package com.lormenix.superfan.rx.data.model.mediacollection;

import com.lormenix.superfan.model.rest.response.BaseResponse;
import com.lormenix.superfan.model.rest.response.mystar.MyStarResult;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CollectionStarsResponse extends BaseResponse {
    private List<MyStarResult> result;
}
