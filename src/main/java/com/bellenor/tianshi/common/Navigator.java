/*
 * Static helpers that open screens from a Context. The login and product-detail screens are
 * fragments shown by class name through UIDevice.showAdaptiveUI. The main screen is an Activity
 * started with an explicit Intent.
 */
package com.bellenor.tianshi.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.util.UIDevice;
import com.bellenor.tianshi.MainActivity;
import com.bellenor.tianshi.login.LoginFragment;
import com.bellenor.tianshi.product.ProductFragment;

public class Navigator
{
    public static void navigatorToLogin(Context context)
    {
        // A null argument bundle is passed because the login screen takes no parameters.
        UIDevice.showAdaptiveUI(context, LoginFragment.class.getName(), null);
    }

    public static void navigatorToMain(Context context)
    {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    public static void navigatorToProductDetail(Context context, String id)
    {
        Bundle arg = new Bundle();
        // The product id, a String and therefore Serializable, goes under AppDefs.ARG_ID in the
        // bundle handed to showAdaptiveUI.
        arg.putSerializable(AppDefs.ARG_ID, id);

        UIDevice.showAdaptiveUI(context, ProductFragment.class.getName(), arg);
    }
}
