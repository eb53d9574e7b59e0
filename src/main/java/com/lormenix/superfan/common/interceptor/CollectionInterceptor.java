package com.lormenix.superfan.common.interceptor;

import com.lormenix.superfan.GlobalClass;

public class CollectionInterceptor {
    public static void setCollection(GlobalClass context, int collectionId) {
        context.getPref().collectionId().put(collectionId);
    }

    public static String getCollection(GlobalClass context) {
        return context.getPref().collectionName().getOr(null);
    }
}
