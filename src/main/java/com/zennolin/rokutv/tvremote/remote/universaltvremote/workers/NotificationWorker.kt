/*
 * The periodic reminder scheduled from the splash screen. Its "task_type" input picks which of the
 * two rich-media notifications to post; tapping either opens the app with a matching deeplink.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.showNotification

/**
 * WorkManager calls doWork on a background thread, so the notifications are posted off the main
 * thread.
 */
class NotificationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val context = applicationContext
        // A missing "task_type", or any value other than the two listed, matches no branch and
        // posts nothing.
        when (inputData.getString("task_type")) {
            "rich_media_1" -> context.showNotification(
                context.getString(R.string.notification_channel), "rich_media", 1,
                context.getString(R.string.notification_title_1),
                context.getString(R.string.notification_text_1),
                context.getString(R.string.notification_button), R.drawable.notification_banner,
                "NOTIFICATION_RICH_MEDIA_1", 1, "notification_rich_media_1"
            )

            "rich_media_2" -> context.showNotification(
                context.getString(R.string.notification_channel), "rich_media", 2,
                context.getString(R.string.notification_title_2),
                context.getString(R.string.notification_text_2),
                context.getString(R.string.notification_button), R.drawable.notification_banner,
                "NOTIFICATION_RICH_MEDIA_2", 2, "notification_rich_media_2"
            )
        }
        // Success is returned whichever branch ran, so WorkManager never retries this run, not
        // even when no notification was posted.
        return Result.success()
    }
}
