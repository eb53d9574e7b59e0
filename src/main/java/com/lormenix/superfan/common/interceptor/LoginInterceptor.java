/*
 * Returns the stored user id. If that id is absent or empty, it first marks login false and wipes
 * every stored preference.
 */
package com.lormenix.superfan.common.interceptor;

import com.lormenix.superfan.GlobalClass;

import org.apache.commons.lang3.StringUtils;

public class LoginInterceptor {
    public static String login(GlobalClass context) {
        String userId = context.getPref().userId().getOr(null);
        if (StringUtils.isEmpty(userId)) {
            context.getPref().login().put(false);
            context.getPref().edit().clear().apply();
        }
        return userId;
    }
}
