/*
 * Pairs the latest version string with a force-update flag; Lombok @Data supplies accessors.
 */
package com.lormenix.superfan.model.rest.response.login;

import lombok.Data;

@Data
public class Version {

    private String lastVersion;
    private boolean forceUpdate;
}
