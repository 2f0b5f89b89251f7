/*
 * Outside the module, this is the way to get a UniversalApiClient, whose constructor is internal.
 */
package io.github.caldeza.api

import android.app.Activity

class UniversalApiClientBuilder(private val activity: Activity) {
    fun build(): UniversalApiClient = UniversalApiClient(activity)
}
