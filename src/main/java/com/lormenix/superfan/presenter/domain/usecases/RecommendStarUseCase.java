/*
 * Contract for recommending a star: onRequest sends the RecommendStar and onResponse takes the
 * PostResponse that answers it.
 */
package com.lormenix.superfan.presenter.domain.usecases;

import com.lormenix.superfan.model.rest.request.recommendstar.RecommendStar;
import com.lormenix.superfan.model.rest.response.PostResponse;

public interface RecommendStarUseCase {

  void onRequest(String path, RecommendStar recommendStar);

  void onResponse(PostResponse postResponse);
}
