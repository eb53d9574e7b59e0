/*
 * Wraps the app's default SharedPreferences in typed accessors, one per stored setting or piece of
 * session state, so callers read and write by method rather than by raw key string. Each top-level
 * accessor returns a field object that binds a key to a type and a default, and reading it yields
 * that default when the key is absent. Writes go either through a top-level field directly or
 * through the nested editor from edit(), whose accessors bind the same key strings without
 * defaults and chain back to the editor so several changes can be batched before apply(). A value
 * round-trips only when the reader and the editor use the identical key string and the same type.
 */
package com.lormenix.superfan.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.FloatPrefEditorField;
import org.androidannotations.api.sharedpreferences.FloatPrefField;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * Extends the AndroidAnnotations helper, whose intField, stringField, booleanField, floatField and
 * longField factories build the field objects returned below; the only state is the
 * SharedPreferences instance handed to the superclass.
 */
public final class PreferenceUtil_ extends SharedPreferencesHelper {
    
    /**
     * Uses PreferenceManager's default preferences file for the context, so these keys share one
     * namespace with any other code in the app that calls getDefaultSharedPreferences; a key
     * reused there with a different type makes SharedPreferences throw ClassCastException when it
     * is read here.
     */
    public PreferenceUtil_(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }
    
    /**
     * Each call returns a fresh editor over the same preferences; changes made through its fields
     * take effect only once that editor's apply() runs, so dropping the editor without applying
     * loses them.
     */
    public PreferenceUtilEditor_ edit() {
        return new PreferenceUtilEditor_(getSharedPreferences());
    }
    
    /**
     * Each call builds a new field object holding only the key and its default, so nothing is
     * cached between calls; get() reads the stored int, or 0 when the key is absent.
     */
    public IntPrefField collectionId() {
        return intField("collectionId", 0);
    }
    
    /**
     * String fields here default to the empty string, so an absent value reads as "" rather than
     * null and callers can test emptiness directly.
     */
    public StringPrefField collectionName() {
        return stringField("collectionName", "");
    }
    
    public StringPrefField userId() {
        return stringField("userId", "");
    }
    
    public StringPrefField nickname() {
        return stringField("nickname", "");
    }
    
    public StringPrefField productKey() {
        return stringField("productKey", "");
    }
    
    /**
     * Boolean flags like this one read false until something stores true, so after a fresh install
     * or cleared app data every false-default flag reads as unset.
     */
    public BooleanPrefField login() {
        return booleanField("login", false);
    }
    
    public BooleanPrefField emailLogin() {
        return booleanField("emailLogin", false);
    }
    
    public StringPrefField socialData() {
        return stringField("socialData", "");
    }
    
    /**
     * The key string "soicalId" must stay identical to the editor accessor's key; changing it in
     * only one place stops values round-tripping, and changing it in both leaves already stored
     * data under the old key.
     */
    public StringPrefField soicalId() {
        return stringField("soicalId", "");
    }
    
    /**
     * Unlike every other string field here, a missing value reads as "BOTH" rather than "", so
     * code checking for an empty mode sees one only after an empty string is explicitly stored.
     */
    public StringPrefField subscriptionMode() {
        return stringField("subscriptionMode", "BOTH");
    }
    
    /**
     * Stored as a float, so the editor must write it through floatField; reading a key stored with
     * another type throws ClassCastException.
     */
    public FloatPrefField savePlay() {
        return floatField("savePlay", 0F);
    }
    
    public IntPrefField mediaCount() {
        return intField("mediaCount", 0);
    }
    
    public IntPrefField badgeCount() {
        return intField("badgeCount", 0);
    }
    
    public IntPrefField savedTotalScriptCount() {
        return intField("savedTotalScriptCount", 0);
    }
    
    public IntPrefField savedTotalScriptTempCount() {
        return intField("savedTotalScriptTempCount", 0);
    }
    
    public BooleanPrefField freeCouponDialog() {
        return booleanField("freeCouponDialog", false);
    }
    
    public BooleanPrefField fullPopUp() {
        return booleanField("fullPopUp", false);
    }
    
    public BooleanPrefField fromDeepLink() {
        return booleanField("fromDeepLink", false);
    }
    
    /**
     * Reads 0 when nothing was stored, so through get() a stored id of 0 and no id look the same;
     * the field's exists() tells the two apart.
     */
    public IntPrefField mediaIdFromDeepLink() {
        return intField("mediaIdFromDeepLink", 0);
    }
    
    public IntPrefField installedBefore() {
        return intField("installedBefore", 0);
    }
    
    public BooleanPrefField gclid() {
        return booleanField("gclid", false);
    }
    
    public BooleanPrefField needToUpdate() {
        return booleanField("needToUpdate", false);
    }
    
    public BooleanPrefField showUpdateView() {
        return booleanField("showUpdateView", false);
    }
    
    /**
     * A time kept as text, unlike loginDate and secretCouponShowDate, which are longs, so it must
     * be written through the editor's stringField.
     */
    public StringPrefField updateLaterSavedTime() {
        return stringField("updateLaterSavedTime", "");
    }
    
    public BooleanPrefField purchaseUser() {
        return booleanField("purchaseUser", false);
    }
    
    public IntPrefField userLevel() {
        return intField("userLevel", 0);
    }
    
    public BooleanPrefField purchaseInfoNull() {
        return booleanField("purchaseInfoNull", false);
    }
    
    public BooleanPrefField showWellDone() {
        return booleanField("showWellDone", false);
    }
    
    public BooleanPrefField showWellDoneCompleted() {
        return booleanField("showWellDoneCompleted", false);
    }
    
    public BooleanPrefField getPushService() {
        return booleanField("getPushService", false);
    }
    
    public IntPrefField freeCouponHour() {
        return intField("freeCouponHour", 0);
    }
    
    public IntPrefField tempFreeCoinCount() {
        return intField("tempFreeCoinCount", 0);
    }
    
    public BooleanPrefField showSecretPopUp() {
        return booleanField("showSecretPopUp", false);
    }
    
    /**
     * Read as 0 when absent, unlike loginDate's -1 default, so the two long fields cannot share
     * one unset check.
     */
    public LongPrefField secretCouponShowDate() {
        return longField("secretCouponShowDate", 0L);
    }
    
    public BooleanPrefField showGetDailyFreeCoinToday() {
        return booleanField("showGetDailyFreeCoinToday", false);
    }
    
    /**
     * Defaults to -1 rather than 0, so an unset value reads negative; for example a test of
     * loginDate > 0 is false both when the key is missing and when -1 was stored.
     */
    public LongPrefField loginDate() {
        return longField("loginDate", -1L);
    }
    
    public StringPrefField password() {
        return stringField("password", "");
    }
    
    public StringPrefField email() {
        return stringField("email", "");
    }
    
    public BooleanPrefField showWalkThrough() {
        return booleanField("showWalkThrough", false);
    }
    
    public BooleanPrefField showDiscountCoupon() {
        return booleanField("showDiscountCoupon", false);
    }
    
    public BooleanPrefField showExplainBm() {
        return booleanField("showExplainBm", false);
    }
    
    public BooleanPrefField showAppReview() {
        return booleanField("showAppReview", false);
    }
    
    public IntPrefField userMediaTotalCount() {
        return intField("userMediaTotalCount", 0);
    }
    
    public BooleanPrefField appReviewDone() {
        return booleanField("appReviewDone", false);
    }
    
    public StringPrefField bannerThumbnail() {
        return stringField("bannerThumbnail", "");
    }
    
    public IntPrefField toLevelUpHeartCount() {
        return intField("toLevelUpHeartCount", 0);
    }
    
    public BooleanPrefField purchasableUser() {
        return booleanField("purchasableUser", false);
    }
    
    public BooleanPrefField facebookInfo() {
        return booleanField("facebookInfo", false);
    }
    
    public IntPrefField beforePlayRank() {
        return intField("beforePlayRank", 0);
    }
    
    public StringPrefField myThumbnail() {
        return stringField("myThumbnail", "");
    }
    
    /**
     * Kept as text rather than an int, so callers needing a number must convert it themselves and
     * must handle the "" default.
     */
    public StringPrefField myHeartCount() {
        return stringField("myHeartCount", "");
    }
    
    public StringPrefField discountCouponName() {
        return stringField("discountCouponName", "");
    }
    
    /**
     * One of the few flags that default to true, reading true on first run until false is stored;
     * soundEffect, showOsWarning, showTabletWarning, showSaveGuide, showLuckyLogin,
     * showKoreanWhenQuiz, showKoreanGuide and stopWhenComment share this default, and every other
     * boolean here defaults to false.
     */
    public BooleanPrefField showTutorial() {
        return booleanField("showTutorial", true);
    }
    
    /**
     * Reads 1881 when never written, the only int default here other than 0 or 1; once any value
     * is stored, that value is returned instead.
     */
    public IntPrefField totalMediaCount() {
        return intField("totalMediaCount", 1881);
    }
    
    public BooleanPrefField canUseDictionary() {
        return booleanField("canUseDictionary", false);
    }
    
    public BooleanPrefField soundEffect() {
        return booleanField("soundEffect", true);
    }
    
    /**
     * Reads 1 when unset, as folderName does; every other int field here reads 0.
     */
    public IntPrefField textSize() {
        return intField("textSize", 1);
    }
    
    public IntPrefField splashIvOrder() {
        return intField("splashIvOrder", 0);
    }
    
    public StringPrefField invitationCode() {
        return stringField("invitationCode", "");
    }
    
    public IntPrefField myTotalScriptCount() {
        return intField("myTotalScriptCount", 0);
    }
    
    public StringPrefField invitedFriendNickname() {
        return stringField("invitedFriendNickname", "");
    }
    
    public IntPrefField invitationRewardHour() {
        return intField("invitationRewardHour", 0);
    }
    
    public BooleanPrefField showOsWarning() {
        return booleanField("showOsWarning", true);
    }
    
    public BooleanPrefField showTabletWarning() {
        return booleanField("showTabletWarning", true);
    }
    
    public BooleanPrefField showAfterPurchaseView() {
        return booleanField("showAfterPurchaseView", false);
    }
    
    public BooleanPrefField hasInvitionCoupon() {
        return booleanField("hasInvitionCoupon", false);
    }
    
    /**
     * Together with savePlay, one of the only two float fields; each must be written through
     * floatField on the editor.
     */
    public FloatPrefField videoPlayedTime() {
        return floatField("videoPlayedTime", 0F);
    }
    
    public BooleanPrefField showSaveGuide() {
        return booleanField("showSaveGuide", true);
    }
    
    public BooleanPrefField showLuckyLogin() {
        return booleanField("showLuckyLogin", true);
    }
    
    public BooleanPrefField showKoreanWhenQuiz() {
        return booleanField("showKoreanWhenQuiz", true);
    }
    
    public BooleanPrefField showKoreanGuide() {
        return booleanField("showKoreanGuide", true);
    }
    
    public BooleanPrefField stopWhenComment() {
        return booleanField("stopWhenComment", true);
    }
    
    /**
     * An int field, so the editor's intField on "folderName" is the matching writer; a string
     * stored under this key would make get() here throw.
     */
    public IntPrefField folderName() {
        return intField("folderName", 1);
    }
    
    /**
     * Both tokens default to "", so an empty string is how an absent token reads here, and the
     * same holds for superfanUid.
     */
    public StringPrefField accessToken() {
        return stringField("accessToken", "");
    }
    
    public StringPrefField refreshToken() {
        return stringField("refreshToken", "");
    }
    
    public StringPrefField superfanUid() {
        return stringField("superfanUid", "");
    }
    
    /**
     * Collects writes on a single SharedPreferences.Editor; each accessor returns a field whose
     * put or remove records the change and returns this editor, so calls chain as
     * edit().userId().put(a).login().put(true).apply(). Editor accessors carry no default, because
     * defaults matter only when reading.
     */
    public static final class PreferenceUtilEditor_ extends EditorHelper<PreferenceUtilEditor_> {
        
        /**
         * Package-private, so code outside this package obtains an editor only through
         * PreferenceUtil_.edit().
         */
        PreferenceUtilEditor_(SharedPreferences preferences) {
            super(preferences);
        }
        
        /**
         * Key strings here repeat those of the reader accessors one for one; a mismatch would
         * write under one key while the reader keeps returning its default for the other.
         */
        public IntPrefEditorField<PreferenceUtilEditor_> collectionId() {
            return intField("collectionId");
        }
        
        public StringPrefEditorField<PreferenceUtilEditor_> collectionName() {
            return stringField("collectionName");
        }
        
        public StringPrefEditorField<PreferenceUtilEditor_> userId() {
            return stringField("userId");
        }
        
        public StringPrefEditorField<PreferenceUtilEditor_> nickname() {
            return stringField("nickname");
        }
        
        public StringPrefEditorField<PreferenceUtilEditor_> productKey() {
            return stringField("productKey");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> login() {
            return booleanField("login");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> emailLogin() {
            return booleanField("emailLogin");
        }
        
        public StringPrefEditorField<PreferenceUtilEditor_> socialData() {
            return stringField("socialData");
        }
        
        public StringPrefEditorField<PreferenceUtilEditor_> soicalId() {
            return stringField("soicalId");
        }
        
        /**
         * Storing "" here records an empty mode; only removing the key brings back the "BOTH"
         * default on read.
         */
        public StringPrefEditorField<PreferenceUtilEditor_> subscriptionMode() {
            return stringField("subscriptionMode");
        }
        
        /**
         * put takes a float, so a double value needs a cast before it is stored.
         */
        public FloatPrefEditorField<PreferenceUtilEditor_> savePlay() {
            return floatField("savePlay");
        }
        
        public IntPrefEditorField<PreferenceUtilEditor_> mediaCount() {
            return intField("mediaCount");
        }
        
        public IntPrefEditorField<PreferenceUtilEditor_> badgeCount() {
            return intField("badgeCount");
        }
        
        public IntPrefEditorField<PreferenceUtilEditor_> savedTotalScriptCount() {
            return intField("savedTotalScriptCount");
        }
        
        public IntPrefEditorField<PreferenceUtilEditor_> savedTotalScriptTempCount() {
            return intField("savedTotalScriptTempCount");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> freeCouponDialog() {
            return booleanField("freeCouponDialog");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> fullPopUp() {
            return booleanField("fullPopUp");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> fromDeepLink() {
            return booleanField("fromDeepLink");
        }
        
        public IntPrefEditorField<PreferenceUtilEditor_> mediaIdFromDeepLink() {
            return intField("mediaIdFromDeepLink");
        }
        
        public IntPrefEditorField<PreferenceUtilEditor_> installedBefore() {
            return intField("installedBefore");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> gclid() {
            return booleanField("gclid");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> needToUpdate() {
            return booleanField("needToUpdate");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> showUpdateView() {
            return booleanField("showUpdateView");
        }
        
        /**
         * Whatever text format is written here is what the reader's stringField returns,
         * unchanged.
         */
        public StringPrefEditorField<PreferenceUtilEditor_> updateLaterSavedTime() {
            return stringField("updateLaterSavedTime");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> purchaseUser() {
            return booleanField("purchaseUser");
        }
        
        public IntPrefEditorField<PreferenceUtilEditor_> userLevel() {
            return intField("userLevel");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> purchaseInfoNull() {
            return booleanField("purchaseInfoNull");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> showWellDone() {
            return booleanField("showWellDone");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> showWellDoneCompleted() {
            return booleanField("showWellDoneCompleted");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> getPushService() {
            return booleanField("getPushService");
        }
        
        public IntPrefEditorField<PreferenceUtilEditor_> freeCouponHour() {
            return intField("freeCouponHour");
        }
        
        public IntPrefEditorField<PreferenceUtilEditor_> tempFreeCoinCount() {
            return intField("tempFreeCoinCount");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> showSecretPopUp() {
            return booleanField("showSecretPopUp");
        }
        
        public LongPrefEditorField<PreferenceUtilEditor_> secretCouponShowDate() {
            return longField("secretCouponShowDate");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> showGetDailyFreeCoinToday() {
            return booleanField("showGetDailyFreeCoinToday");
        }
        
        /**
         * Must be written as a long; a value stored through an int field on this key would make
         * the reader's longField throw on get().
         */
        public LongPrefEditorField<PreferenceUtilEditor_> loginDate() {
            return longField("loginDate");
        }
        
        public StringPrefEditorField<PreferenceUtilEditor_> password() {
            return stringField("password");
        }
        
        public StringPrefEditorField<PreferenceUtilEditor_> email() {
            return stringField("email");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> showWalkThrough() {
            return booleanField("showWalkThrough");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> showDiscountCoupon() {
            return booleanField("showDiscountCoupon");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> showExplainBm() {
            return booleanField("showExplainBm");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> showAppReview() {
            return booleanField("showAppReview");
        }
        
        public IntPrefEditorField<PreferenceUtilEditor_> userMediaTotalCount() {
            return intField("userMediaTotalCount");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> appReviewDone() {
            return booleanField("appReviewDone");
        }
        
        public StringPrefEditorField<PreferenceUtilEditor_> bannerThumbnail() {
            return stringField("bannerThumbnail");
        }
        
        public IntPrefEditorField<PreferenceUtilEditor_> toLevelUpHeartCount() {
            return intField("toLevelUpHeartCount");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> purchasableUser() {
            return booleanField("purchasableUser");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> facebookInfo() {
            return booleanField("facebookInfo");
        }
        
        public IntPrefEditorField<PreferenceUtilEditor_> beforePlayRank() {
            return intField("beforePlayRank");
        }
        
        public StringPrefEditorField<PreferenceUtilEditor_> myThumbnail() {
            return stringField("myThumbnail");
        }
        
        public StringPrefEditorField<PreferenceUtilEditor_> myHeartCount() {
            return stringField("myHeartCount");
        }
        
        public StringPrefEditorField<PreferenceUtilEditor_> discountCouponName() {
            return stringField("discountCouponName");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> showTutorial() {
            return booleanField("showTutorial");
        }
        
        /**
         * Once a value is put here, readers stop seeing the 1881 default; removing the key through
         * this field brings that default back.
         */
        public IntPrefEditorField<PreferenceUtilEditor_> totalMediaCount() {
            return intField("totalMediaCount");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> canUseDictionary() {
            return booleanField("canUseDictionary");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> soundEffect() {
            return booleanField("soundEffect");
        }
        
        public IntPrefEditorField<PreferenceUtilEditor_> textSize() {
            return intField("textSize");
        }
        
        public IntPrefEditorField<PreferenceUtilEditor_> splashIvOrder() {
            return intField("splashIvOrder");
        }
        
        public StringPrefEditorField<PreferenceUtilEditor_> invitationCode() {
            return stringField("invitationCode");
        }
        
        public IntPrefEditorField<PreferenceUtilEditor_> myTotalScriptCount() {
            return intField("myTotalScriptCount");
        }
        
        public StringPrefEditorField<PreferenceUtilEditor_> invitedFriendNickname() {
            return stringField("invitedFriendNickname");
        }
        
        public IntPrefEditorField<PreferenceUtilEditor_> invitationRewardHour() {
            return intField("invitationRewardHour");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> showOsWarning() {
            return booleanField("showOsWarning");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> showTabletWarning() {
            return booleanField("showTabletWarning");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> showAfterPurchaseView() {
            return booleanField("showAfterPurchaseView");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> hasInvitionCoupon() {
            return booleanField("hasInvitionCoupon");
        }
        
        public FloatPrefEditorField<PreferenceUtilEditor_> videoPlayedTime() {
            return floatField("videoPlayedTime");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> showSaveGuide() {
            return booleanField("showSaveGuide");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> showLuckyLogin() {
            return booleanField("showLuckyLogin");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> showKoreanWhenQuiz() {
            return booleanField("showKoreanWhenQuiz");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> showKoreanGuide() {
            return booleanField("showKoreanGuide");
        }
        
        public BooleanPrefEditorField<PreferenceUtilEditor_> stopWhenComment() {
            return booleanField("stopWhenComment");
        }
        
        public IntPrefEditorField<PreferenceUtilEditor_> folderName() {
            return intField("folderName");
        }
        
        public StringPrefEditorField<PreferenceUtilEditor_> accessToken() {
            return stringField("accessToken");
        }
        
        public StringPrefEditorField<PreferenceUtilEditor_> refreshToken() {
            return stringField("refreshToken");
        }
        
        /**
         * A new setting needs both a reader method with its default and a matching editor method
         * here with the same key and type; adding only the reader leaves the value stuck at its
         * default.
         */
        public StringPrefEditorField<PreferenceUtilEditor_> superfanUid() {
            return stringField("superfanUid");
        }
    }
}
