/*
 * Carries an account's id, email, current and new password for a password change, with chained
 * setters.
 */
package com.lormenix.superfan.model.rest.response.changepwd;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class ChangePwdBody {
    private int id;
    private String email;
    private String password;
    private String newPassword;
}
