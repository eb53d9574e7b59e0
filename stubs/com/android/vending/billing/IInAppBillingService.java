/*
 * Stand-in for the Play Store's in-app billing service interface (com.android.vending.billing, part
 * of Google's billing client AAR, not served here), which anjlab's BillingProcessor binds to. No
 * billing service can be had: asInterface never gives one, so the processor stays uninitialized and
 * every purchase answers unpaid.
 */
package com.android.vending.billing;

import android.os.IBinder;
import android.os.IInterface;

public interface IInAppBillingService extends IInterface {

    abstract class Stub {
        public static IInAppBillingService asInterface(IBinder binder) {
            return null;
        }
    }
}
