/*
 * Pairs a rank with a list of media items for the learning section.
 */
package com.lormenix.superfan.rx.data.model.mypage;

import com.lormenix.superfan.rx.data.model.media.MediaModel;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MyLearning {
    private int rank;
    private List<MediaModel> medias;
}
