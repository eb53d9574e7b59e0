/*
 * Holds one discovery category with its name, sort priority and images. Lombok generates the
 * no-arg constructor and accessors.
 */
package com.lormenix.superfan.model.rest.response.discovery;

import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@Setter
@Getter
@Data
@ToString
public class Field{
    private int id;
    private String name;        // 구분명
    private int priority;        // 정렬순서
    private String thumbnail;   // 대표이미지
    private  String starThumbnail3;  // 대표인물
}
