/*
 * Stand-in for IGAWorks' advertising-id client types: the answer (AdInfo) and its callback.
 */
package com.igaworks.core;

public class AdvertisingIdClient {

    public static class AdInfo {
        private final String id;

        public AdInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public interface ADIDCallbackListener {
        void onResult(AdInfo adInfo);
    }
}
