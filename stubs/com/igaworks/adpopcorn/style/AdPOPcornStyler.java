/*
 * Stand-in for AdPopcorn's theme settings: colours an app may set, each at its default until then.
 */
package com.igaworks.adpopcorn.style;

public class AdPOPcornStyler {

    public static class themeStyle {
        public static final int DEFAULT_THEME = 0, DEFAULT_TEXT_THEME = 0, DEFAULT_REWARD_THEME = 0, DEFAULT_REWARD_CHECK_THEME = 0;
        public static int themeColor = DEFAULT_THEME;
        public static int textThemeColor = DEFAULT_TEXT_THEME;
        public static int rewardThemeColor = DEFAULT_REWARD_THEME;
        public static int rewardCheckThemeColor = DEFAULT_REWARD_CHECK_THEME;
    }
}
