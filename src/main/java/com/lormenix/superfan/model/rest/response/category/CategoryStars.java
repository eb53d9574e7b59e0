/*
 * Holds one star entry of a category response, with Lombok generating accessors and chained
 * setters. Tags and labels are stored as lists but read back as joined strings, and entries sort
 * by fan count, highest first.
 */
package com.lormenix.superfan.model.rest.response.category;

import java.util.List;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class CategoryStars implements Comparable<CategoryStars>{
    /// 스타 아이디
    private int id;
    /// 스타 썸네일
    private String thumbnail;
    /// 스타 이름
    private String name;
    /// 스타 닉네임
    private String nickname;
    /// 팬 카운트
    private int fanCount;
    /// 팬 여부
    private boolean fan;
    /// 태그 목록
    private List<String> tags;
    /// 레이블 목록
    private List<String> labels;
    /// 최신순, 인기순 여부
    private boolean popularSort;
    private String starThumbnail5;
    private String starThumbnail2;
    private String starThumbnail4;
    /// 타입
    private int type;

    /**
     * Replaces the generated list getter: [a, b] gives "a | b", and a null or empty list gives "".
     */
    public String getTags() {
        String o = "";
        if(tags != null && !tags.isEmpty()) {
            o += tags.get(0);
            for (int i = 1; i < tags.size(); i++) {
                o += " | " + tags.get(i);
            }
        }
        return o;
    }

    /**
     * Joins with single spaces, e.g. [x, y] gives "x y".
     */
    public String getLabelString() {
        String o = "";
        if(labels != null && !labels.isEmpty()) {
            o += labels.get(0);
            for (int i = 1; i < labels.size(); i++) {
                o += " " + labels.get(i);
            }
        }
        return o;
    }

    /**
     * Orders by descending fan count: 10 against 3 returns -1, so 10 sorts first; equal counts
     * tie.
     */
    @Override
    public int compareTo(CategoryStars o) {
        if (fanCount < o.fanCount) {
            return 1;
        } else if(fanCount > o.fanCount) {
            return -1;
        }
        return 0;
    }
}
