/*
 * Holds the options for one plugin session, made by create or the constructor and then adjusted
 * through setters that return the same object so calls can be chained. Boolean options keep their
 * constructor defaults unless a non-null value is passed. The locale is resolved lazily: while
 * none is set, getLocale derives one from the device's default language on each call.
 */
package com.dordavel.channel.plugin.android;

import java.util.Locale;

public class ChannelPluginSettings {

    private String pluginKey;
    private String memberId;
    private boolean debugMode;
    private boolean enabledTrackDefaultEvent;
    private boolean hideDefaultInAppPush;
    private CHLocale locale;
    private LauncherConfig launcherConfig;

    public static ChannelPluginSettings create(String pluginKey) {
        return new ChannelPluginSettings(pluginKey);
    }

    /**
     * Defaults are debug off, default event tracking on and default in-app push shown, with the
     * locale unset; memberId and launcherConfig stay null.
     */
    public ChannelPluginSettings(String pluginKey) {
        this.pluginKey = pluginKey;
        this.debugMode = false;
        this.enabledTrackDefaultEvent = true;
        this.hideDefaultInAppPush = false;
        this.locale = null;
    }

    /**
     * Unlike the other setters this one returns nothing, so it cannot be chained.
     */
    public void setPluginKey(String pluginKey) {
        this.pluginKey = pluginKey;
    }

    public ChannelPluginSettings setMemberId(String memberId) {
        this.memberId = memberId;
        return this;
    }

    /**
     * A null argument leaves the current value unchanged, so passing an absent option keeps the
     * default; the next two setters follow the same rule.
     */
    public ChannelPluginSettings setDebugMode(Boolean debugMode) {
        if (debugMode != null) {
            this.debugMode = debugMode;
        }
        return this;
    }

    public ChannelPluginSettings setEnabledTrackDefaultEvent(Boolean enabledTrackDefaultEvent) {
        if (enabledTrackDefaultEvent != null) {
            this.enabledTrackDefaultEvent = enabledTrackDefaultEvent;
        }
        return this;
    }

    public ChannelPluginSettings setHideDefaultInAppPush(Boolean hideDefaultInAppPush) {
        if (hideDefaultInAppPush != null) {
            this.hideDefaultInAppPush = hideDefaultInAppPush;
        }
        return this;
    }

    public ChannelPluginSettings setLocale(CHLocale locale) {
        this.locale = locale;
        return this;
    }

    public ChannelPluginSettings setLauncherConfig(LauncherConfig launcherConfig) {
        this.launcherConfig = launcherConfig;
        return this;
    }

    public String getPluginKey() {
        return this.pluginKey;
    }

    public String getMemberId() {
        return this.memberId;
    }

    public boolean isDebugMode() {
        return this.debugMode;
    }

    public boolean isEnabledTrackDefaultEvent() {
        return this.enabledTrackDefaultEvent;
    }

    public boolean isHideDefaultInAppPush() {
        return this.hideDefaultInAppPush;
    }

    public CHLocale getLocale() {
        // The fallback is recomputed on every call; for example "ja" gives JAPANESE, while "fr"
        // gives ENGLISH.
        if (this.locale != null) return this.locale;
        return CHLocale.fromString(Locale.getDefault().getLanguage());
    }

    public LauncherConfig getLauncherConfig() {
        return this.launcherConfig;
    }
}
