/*
 * Scans the addresses that share the device's first three IPv4 octets and reports what it finds by
 * broadcast. onStartCommand starts one worker thread, which finds the device's own address and
 * launches one IPDetectionThread for each last octet from 1 to 254. A start latch releases all the
 * threads together, and a done latch lets the worker wait until every one has finished. Each
 * thread pings its host, broadcasts a reachable address and then probes port 8060 over HTTP. A
 * final scan_finished broadcast ends the scan, and the shared isRunning flag gates every step.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.ClientScanResult
import java.io.IOException
import java.net.HttpURLConnection
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.URL
import java.util.concurrent.CountDownLatch

class IPDetectService : Service() {
    /**
     * The service and every scan thread share this flag. onStartCommand sets it and onDestroy
     * clears it. The threads recheck it around each blocking call, so they stop scanning and
     * broadcasting once they see it cleared.
     */
    @Volatile
    var isRunning: Boolean = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        super.onDestroy()
        this.isRunning = false
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        println("IPDetectService.onCreate 002 $isRunning")
        // The flag is not reset when a scan ends. While the same service instance stays alive,
        // later start commands begin no new scan.
        if (!this.isRunning) {
            this.isRunning = true
            Thread {
                startDetectingClientIp()
            }.start()
        }
        return START_STICKY
    }

    @Throws(IOException::class)
    fun startDetectingClientIp() {
        // Get the IP address of the Android device
        val localIp = getLocalIpAddress()
        println("IPDetectService.onCreate 003 bbb  Local IPAddress >>>> > $localIp")

        if (localIp != null) {
            val ipPrefix = localIp.substring(0, localIp.lastIndexOf('.'))
            println("IPDetectionThread.startDetectingClientIp >>> $ipPrefix")
            val startIndex = 1
            val endIndex = 255
            println("IPDetectionThread.startDetectingClientIp >>> $endIndex")

            // Create a CountDownLatch to synchronize the threads
            val startSignal = CountDownLatch(1)
            // This gives 255 - 1 = 254 counts, one for each thread the loop creates for octets 1
            // to 254. The half-open range leaves out endIndex.
            val doneSignal = CountDownLatch(endIndex - startIndex)

            // Create and start one scanning thread per host address
            for (i in startIndex..<endIndex) {
                // Each thread gets the one-octet range i..<i+1, so for i = 7 it probes only
                // prefix.7.
                val thread =
                    IPDetectionThread(this, localIp, ipPrefix, i, i + 1, startSignal, doneSignal)
                thread.start()
            }

            startSignal.countDown() // Start all threads at the same time

            try {
                // This blocks the worker until all 254 threads have counted down, including the
                // one that skipped the device's own address. An interruption is only logged, and
                // the code falls through to the finish broadcast.
                doneSignal.await() // Wait for all threads to finish
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            // A null result marks the end of the scan. It is sent only if isRunning is still true.
            sendScanResult(this, null)
        }
    }

    // Returns the first non-loopback IPv4 address of this device, or the address the system
    // property tvremote.scan.ip gives (runs on this machine set 127.0.0.1: only loopback is walked)
    private fun getLocalIpAddress(): String? {
        System.getProperty("tvremote.scan.ip")?.let { return it }
        // Interfaces and addresses are taken in enumeration order, so on a device with several
        // networks the subnet scanned is whichever match comes first. If nothing matches, the
        // result is null and the scan sends nothing at all.
        for (networkInterface in NetworkInterface.getNetworkInterfaces()) {
            for (address in networkInterface.inetAddresses) {
                if (!address.isLoopbackAddress && address is Inet4Address) {
                    return address.hostAddress
                }
            }
        }
        return null
    }


    inner class IPDetectionThread(
        val service: IPDetectService,
        val localIp: String,
        val ipPrefix: String,
        val startIndex: Int,
        val endIndex: Int,
        val startSignal: CountDownLatch,
        val doneSignal: CountDownLatch
    ) : Thread() {
        override fun run() {
            try {
                // Each thread waits here until the service has created all of them and counted
                // startSignal down. An interrupt skips the wait and starts scanning at once.
                startSignal.await() // Wait for the start signal
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            for (lastOctet in this.startIndex..<endIndex) {
                // A cleared flag ends the loop early, but the thread still reaches
                // doneSignal.countDown, so the waiting worker is released.
                if (!this.service.isRunning) break
                val hostIp = ipPrefix + "." + lastOctet
                if (hostIp != localIp && service.isRunning) {
                    var isReachable: Boolean
                    try {
                        // The timeout is 300 ms. A failed lookup or ping counts as unreachable
                        // rather than ending the thread.
                        isReachable = InetAddress.getByName(hostIp).isReachable(300)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        isReachable = false
                    }

                    if (service.isRunning) {
                        println("IPDetectService.onCreate 003 bbb $hostIp")
                        println("IPDetectService.onCreate 003 bbb IsReacheable >>>  $isReachable")

                        if (isReachable) {
                            Log.d("IPDetectService", hostIp + " is reachable")
                            val clientScanResult =
                                ClientScanResult(hostIp)
                            // The reachable address is broadcast before the slower HTTP check, so
                            // listeners learn of it even if the probe fails.
                            sendScanResult(service, clientScanResult)

                            // Now try to connect to the port to verify if it's a Roku device
                            var connected = false
                            try {
                                val url = URL("http://" + hostIp + ":8060/")
                                val connection =
                                    url.openConnection() as HttpURLConnection
                                // With 2000 ms for both connect and read, a silent host can hold
                                // this thread for about four seconds after the ping.
                                connection.connectTimeout = 2000
                                connection.readTimeout = 2000
                                connection.requestMethod = "GET"

                                val responseCode = connection.responseCode
                                if (responseCode == HttpURLConnection.HTTP_OK) {
                                    // Port 8060 is connectable and returns an OK response
                                    val serverHeader = connection.getHeaderField("Server") ?: ""

                                    // Read the response body
                                    val responseBody =
                                        connection.inputStream.bufferedReader().readText()

                                    // A missing Server header becomes an empty string, which never
                                    // matches. The body check then decides, and it needs both the
                                    // <device> tag and the marker text.
                                    if (serverHeader.contains("Roku")) {
                                        // If the header contains "Roku", it's likely a Roku device
                                        connected = true
                                    } else {
                                        // Check if the response body contains "Roku" together with '<device>'
                                        if (responseBody.contains("<device>") && responseBody.contains(
                                                "Roku"
                                            )
                                        ) {
                                            connected = true
                                        }
                                    }
                                }
                                connection.disconnect()
                            } catch (e: Exception) {
                                // Ignore any connection exceptions
                            }

                            if (connected && service.isRunning) {
                                val intent = Intent("IP_Detect_Receiver")
                                intent.putExtra("roku_device_found", true)
                                intent.putExtra("roku_device_ip", hostIp)
                                service.sendBroadcast(intent)
                            }
                        }
                    }
                }
            }
            println("IPDetectionThread.startDetectingClientIp >>> $endIndex")
            Log.d("IPDetectService", "IPDetectionThread end ip : $endIndex")
            // This is reached after the loop whether it completed or broke early, which lets the
            // done latch reach zero.
            this.doneSignal.countDown()
        }
    }

    /**
     * A null clientScanResult sends the scan_finished broadcast. Otherwise the broadcast is
     * device_ip_found, with the result as the hotspot_IP_Client_Result extra. Nothing is sent when
     * service is null or no longer running.
     */
    fun sendScanResult(service: IPDetectService?, clientScanResult: ClientScanResult?) {
        if (service != null && service.isRunning) {
            val intent = Intent("IP_Detect_Receiver")
            if (clientScanResult == null) {
                Log.d("TAG", "onServiceIPScanFinish: cksksks  kksksskaskakkkakak send Broadcast service >>>> " + isRunning)
                intent.putExtra("scan_finished", true)
                sendBroadcast(intent)
            } else {
                println("IPDetectService.onCreate 009 " + service.isRunning)
                println("IPDetectService.updateDeviceIpScan new  " + clientScanResult.ipAddress)
                intent.putExtra("device_ip_found", true)
                intent.putExtra("hotspot_IP_Client_Result", clientScanResult)
                service.sendBroadcast(intent)
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
