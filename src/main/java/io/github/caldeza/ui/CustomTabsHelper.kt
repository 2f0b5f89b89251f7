package io.github.caldeza.ui

import android.content.Context

import androidx.browser.customtabs.CustomTabsClient

internal object CustomTabsHelper {
    /**
     * The package of the default browser when it supports Custom Tabs, else null.
     */
    fun getPackageNameToUse(context: Context): String? = CustomTabsClient.getPackageName(context, null)
}
