/*
 * Holds two word lists, savedWords and mediaWords, on top of a BaseResponse. Lombok equality also
 * compares the inherited fields because callSuper is true.
 */
package com.lormenix.superfan.rx.data.model.dictionary;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class DictionarySearchResult extends BaseResponse {

  private List<String> savedWords;

  private List<String> mediaWords;
}
