/*
 * Feed payload whose medias list is split when read: today's releases go to one getter and all
 * other items to the other, and both results are built from medias on each call.
 */
package com.lormenix.superfan.model.rest.response.newmyfeed;

import com.annimon.stream.Stream;
import com.lormenix.superfan.model.rest.response.BaseResponse;
import com.lormenix.superfan.model.rest.response.star.StarResult;
import com.lormenix.superfan.rx.data.model.media.MediaModel;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class NewMyFeedResult extends BaseResponse {

    private List<MediaModel> medias;               //  먼저보기(초기화면)
    private List<MediaModel> continueMedias;       //  이어보기
    private List<MediaModel> myStarPopularMedias;  //  마이스타 인기 동영상
    private List<MediaModel> superfanSelectMedia;  //  새로워진 슈퍼팬이 선정한 동영상
    private List<StarResult> stars;                //  마이스타
    private List<MediaModel> todayMedias = new ArrayList<>();          //  오늘의 신곡 동영상, 음원


    public List<MediaModel> getTodayMedias() {
        // Keeps the list order and stops at ten, so with 12 today releases the first 10 are
        // returned and the last 2 appear in neither getter.
        return Stream.of(medias).filter(MediaModel::isTodayRelease).limit(10L).toList();
    }

    public List<MediaModel> getMedias() {
        // Builds a new filtered list on each call, so changes to the returned list do not reach
        // the stored medias.
        return Stream.of(medias).filter(val -> !val.isTodayRelease()).toList();
    }
}
