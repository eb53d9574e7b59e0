/*
 * Stand-in for PlusLock's image loader: a PNG from the class path (the placeholders under
 * src/main/resources/com/igaworks/), scaled to the size asked for when one is given. The ImageKeys
 * name images that the lock-screen service supplies (not reachable here): for them it answers null.
 */
package com.igaworks.adpopcorn.pluslock.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.igaworks.adpopcorn.cores.AssetBitmaps;

public class BitmapLoader {

    public static Bitmap loadBitmap(Context context, String path, int width, int height, boolean cache) {
        Bitmap bitmap = AssetBitmaps.loadBitmap(context, path);
        return bitmap == null || width <= 0 || height <= 0 ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static class ImageKeys {
        public static final String FEATURED_BADGE = "featured_badge", HEADER_IMAGE = "header_image",
                SEARCH_WEB_TYPE_0_ICON = "search_web_type_0_icon", SEARCH_WEB_TYPE_1_ICON = "search_web_type_1_icon",
                SEARCH_WEB_TYPE_2_ICON = "search_web_type_2_icon", SEARCH_DROPDOWN_ARROW = "search_dropdown_arrow",
                SEARCH_BUTTON = "search_button", PHONE_ICON = "phone_icon", BROWSER_ICON = "browser_icon",
                CAMERA_ICON = "camera_icon", ADD_APP_ICON = "add_app_icon", REMOVE_BADGE = "remove_badge",
                EMPTY_SLOT_ICON = "empty_slot_icon";
        public static final String webImage = "web_image", signImage = "sign_image", downloadImage = "download_image",
                leftActionImage = "left_action_image", lockerBackground = "locker_background", leftLabelImage = "left_label_image",
                rightLabelImage = "right_label_image", naverIcon = "naver_icon", daumIcon = "daum_icon", googleIcon = "google_icon";
    }
}
