// Stand-in for the PayPal SDK's resource ids, one of which BackspaceKeyListener excludes.
package com.paypal.android.platform.authsdk.a_2;

public final class h_2 {
    public static final int k4 = 0;
}
