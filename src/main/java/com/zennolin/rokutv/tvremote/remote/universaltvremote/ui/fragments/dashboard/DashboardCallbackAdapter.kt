/*
 * Adapts seven single-method callback interfaces from AndroidX, Material and Firebase libraries.
 * Each one forwards to a static helper on a library class. adapterIndex picks the helper where one
 * interface has several targets. Only onActivityResult has logic of its own: it applies a selected
 * language as the app locale. Inputs typed Any are cast to the expected type, so an index paired
 * with the wrong input type throws ClassCastException.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.dashboard

import android.app.Activity
import android.content.Context
import android.text.Editable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler

/**
 * adapterIndex is read only by extract, apply(Any) and then(Any). Unmatched indexes fall to each
 * method's else branch.
 */
class DashboardCallbackAdapter(val adapterIndex:Int) : ActivityResultCallback<Any>, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter,  LibraryVersionComponent.VersionExtractor<Any>,
    Transformer<Any, Any>,  Continuation<Any, Any>, SuccessContinuation<Any, Any> {
    /**
     * A result other than RESULT_OK, a null intent or a missing "lang_selected" extra leaves the
     * locale unchanged.
     */
    override fun onActivityResult(data: Any) {
        val result = data as ActivityResult
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            val language = intent?.getStringExtra("lang_selected")
            language?.let {
                // forLanguageTags parses a comma-separated list of language tags, such as "fr" or
                // "en-US,es". setApplicationLocales then applies it to the whole app through
                // AppCompat, which can recreate running activities.
                val appLocale: LocaleListCompat = LocaleListCompat.forLanguageTags(it)
                AppCompatDelegate.setApplicationLocales(appLocale)
            }
        }
    }

    /**
     * Forwards unchanged to MaskableFrameLayout.b. adapterIndex plays no part here.
     */
    override fun apply(size: CornerSize):CornerSize {
        return MaskableFrameLayout.b(size)
    }

    /**
     * Forwards the possibly null editable to TextInputLayout.b and returns its count.
     */
    override fun countLength(editable: Editable?):Int {
        return TextInputLayout.b(editable)
    }

    /**
     * Indexes 3, 4 and 5 route to b, c and d. Every other index, for example 0, routes to a. All
     * of them need the argument to be a Context.
     */
    override fun extract(context: Any):String {
        return when(adapterIndex){
            3-> FirebaseCommonRegistrar.b(context as Context)
            4-> FirebaseCommonRegistrar.c(context as Context)
            5->FirebaseCommonRegistrar.d(context as Context)
            else ->FirebaseCommonRegistrar.a(context as Context)
        }
    }

    /**
     * Index 7 expects a CrashlyticsReport. Any other index expects a MessagingClientEventExtension
     * and returns its toByteArray() output.
     */
    override fun apply(input:Any):Any {
        return when(adapterIndex){
            7->DataTransportCrashlyticsReportSender.a(input as CrashlyticsReport)
            else->(input as MessagingClientEventExtension).toByteArray()
        }
    }

    /**
     * This is the Continuation form: it receives the finished task whether or not it succeeded,
     * and adapterIndex is ignored.
     */
    override fun then(task: Task<Any>):Any {
        return FcmBroadcastProcessor.b(task)
    }

    /**
     * This is the SuccessContinuation form. Index 10 takes a ConfigContainer. Index 11 and all
     * other indexes take a FetchResponse, routed to a and c respectively.
     */
    override fun then(result: Any):Task<Any> {
        return when(adapterIndex){
            10->FirebaseRemoteConfig.e(result as ConfigContainer)
            11->FirebaseRemoteConfig.a(result as ConfigFetchHandler.FetchResponse)
            else ->FirebaseRemoteConfig.c(result as ConfigFetchHandler.FetchResponse)
        }
    }
}
