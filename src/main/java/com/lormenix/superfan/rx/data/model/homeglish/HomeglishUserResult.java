/*
 * Groups an int id and string fields with a list of HomeglishInfo entries; setters return this.
 */
package com.lormenix.superfan.rx.data.model.homeglish;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class HomeglishUserResult {
    private int id;
    private String lastLogin;
    private String userName;
    private String dateJoined;
    private List<HomeglishInfo> homeglishInfo;
}
