/*
 * Payload of the full response: a YouTube id, an end time, a list of FullScripts entries and a
 * SuperfanWorker, with Lombok-generated accessors, equals, hashCode and toString.
 */
package com.lormenix.superfan.model.rest.response.full;

import com.lormenix.superfan.model.rest.response.question.SuperfanWorker;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode
@Data
public class FullResult {

        private String youtubeId;
        private int endTime;
        private List<FullScripts> scripts;
        private SuperfanWorker superfanWorker;
    }
