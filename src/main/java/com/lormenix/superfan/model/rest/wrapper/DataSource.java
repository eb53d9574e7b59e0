/*
 * Declares the user-scoped server requests: loading a user, resetting and changing a password,
 * sending a star recommendation or a purchase inquiry, and reporting a marketing install.
 */
package com.lormenix.superfan.model.rest.wrapper;

import com.lormenix.superfan.model.enums.InstallEnum;
import com.lormenix.superfan.model.rest.request.purchaseinquiry.PurchaseInquiry;
import com.lormenix.superfan.model.rest.request.recommendstar.RecommendStar;
import com.lormenix.superfan.model.rest.response.changepwd.ChangePwdBody;

public interface DataSource {

    /**
     * Every method returns void, so an implementation must hand results back some other way than a
     * return value.
     */
    void getUser(String userId);

    void resetPwd(String userId, String account);

    void changePwd(String userId, ChangePwdBody body, boolean change);

    void starRequest(String userId, RecommendStar body);

    void purchaseInquiry(String userId, PurchaseInquiry body);

    void marketingInstall(InstallEnum type, int jayPackId, String userCookie, String userId);

}
