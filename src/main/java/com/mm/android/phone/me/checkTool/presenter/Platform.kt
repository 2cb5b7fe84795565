/*
 * Every platform call goes through run. The address is read and the client made on the caller's
 * thread, the call runs on one shared thread, and its outcome is posted to the main looper.
 */
package com.mm.android.phone.me.checkTool.presenter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import com.mm.android.mobilecommon.R
import com.telberen.client.TelberenClient
import com.telberen.client.api.device.relate.DeviceRelate
import java.io.IOException
import java.util.concurrent.Executors

/**
 * Runs the app's platform requests off the main thread, one at a time, and answers on the main
 * thread. The platform's address is the default shared preference "platform_address", else the
 * string resource of that name.
 */
object Platform {

    /**
     * One thread runs the requests in the order given. As a daemon, it does not keep the process
     * alive.
     */
    private val worker = Executors.newSingleThreadExecutor { Thread(it, "platform").apply { isDaemon = true } }
    private val main = Handler(Looper.getMainLooper())

    /**
     * Runs call with a client; done gets its result, or failed whether the platform answered with an
     * error (true) or could not be reached (false).
     */
    fun <R> run(context: Context, call: (TelberenClient) -> R, done: (R) -> Unit, failed: (Boolean) -> Unit) {
        val address = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("platform_address", null) ?: context.getString(R.string.platform_address)
        val client = TelberenClient(address)
        worker.execute {
            try {
                val result = call(client)
                main.post { done(result) }
            } catch (e: Exception) {
                // Only an IOException counts as unreachable (false). Any other Exception, a
                // TelberenException or a failed cast of the response, counts as a platform error
                // (true).
                main.post { failed(e !is IOException) }
            }
        }
    }

    /** Relates a scanned device to the platform. */
    fun relate(client: TelberenClient, sn: String?) {
        val request = DeviceRelate()
        request.data.deviceId = sn
        request.build()
        client.send(request)
    }
}
