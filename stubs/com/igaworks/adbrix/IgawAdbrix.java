// Stand-in for the IgaWorks adbrix SDK: no analytics server here; each call goes to the log.
package com.igaworks.adbrix;

import android.content.Context;
import android.util.Log;

import com.igaworks.adbrix.interfaces.ADBrixInterface;
import com.igaworks.commerce.IgawCommerce;
import com.igaworks.commerce.IgawCommerceProductModel;

public class IgawAdbrix {
    private static final String TAG = "IgawAdbrix";

    public static void firstTimeExperience(String name) {
        Log.i(TAG, "firstTimeExperience " + name);
    }

    public static void retention(String name) {
        Log.i(TAG, "retention " + name);
    }

    public static void setCustomCohort(ADBrixInterface.CohortVariable cohort, String value) {
        Log.i(TAG, "setCustomCohort " + cohort + " " + value);
    }

    /**
     * The context is not used here; only the order, product and method reach the log.
     */
    public static void purchase(Context context, String orderId, IgawCommerceProductModel product,
                                IgawCommerce.IgawPaymentMethod method) {
        Log.i(TAG, "purchase " + orderId + " " + product + " " + method);
    }
}
