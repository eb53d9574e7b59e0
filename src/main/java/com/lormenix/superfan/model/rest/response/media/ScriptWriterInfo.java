/*
 * Groups four string fields into a Lombok @Data bean with generated accessors.
 */
package com.lormenix.superfan.model.rest.response.media;

import lombok.Data;

@Data
public class ScriptWriterInfo {
    private String descriptor;
    private String translateInspector;
    private String translator;
    private String subtitler;

}
