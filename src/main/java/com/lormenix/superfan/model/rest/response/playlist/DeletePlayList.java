/*
 * Response envelope for a playlist delete call, adding a DeletePlayListResult payload to the
 * shared BaseResponse fields.
 */
package com.lormenix.superfan.model.rest.response.playlist;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * With callSuper set to false, equals and hashCode compare only the result field and ignore the
 * inherited fields.
 */
@EqualsAndHashCode(callSuper = false)
@ToString
public class DeletePlayList extends BaseResponse {
    @Setter
    @Getter
    private DeletePlayListResult result;
}
