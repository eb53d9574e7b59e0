package com.lormenix.superfan.common.interceptor;

import com.lormenix.superfan.GlobalClass;

public class CollectionInterceptor {
    public static void setCollection(GlobalClass context, int collectionId) {
        context.getPref().collectionId().put(collectionId);
        // The name is that of the search tab's collection with this id, once the tab has matched it.
        context.getPref().collectionName().remove();
    }

    public static String getCollection(GlobalClass context) {
        return context.getPref().collectionName().getOr(null);
    }
}
