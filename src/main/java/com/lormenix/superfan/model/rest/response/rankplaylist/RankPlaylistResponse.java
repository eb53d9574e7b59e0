/*
 * Lists RankPlaylist entries in result on top of BaseResponse; Lombok supplies accessors and the
 * empty constructor.
 */
package com.lormenix.superfan.model.rest.response.rankplaylist;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@ToString
@NoArgsConstructor
public class RankPlaylistResponse extends BaseResponse {
    private List<RankPlaylist> result;
}
