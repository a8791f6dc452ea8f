package us.zoom.proguard

import android.bluetooth.BluetoothManager
import android.content.Context

/** The meeting's Bluetooth audio devices: looks for devices nearby when the meeting may use one. */
class BluetoothDeviceManager private constructor() {
    companion object {
        private const val TAG = "BluetoothDeviceManager"
        private val instance = BluetoothDeviceManager()

        @JvmStatic
        fun getInstance(): BluetoothDeviceManager = instance
    }

    /** Starts a scan for Bluetooth devices; nothing happens without an adapter or the scan permission. */
    fun startBtScan(): Boolean {
        val context = AppContextProvider.getAppContext() ?: return false
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter ?: return false
        return try {
            adapter.startDiscovery()
        } catch (e: SecurityException) {
            Logger2.w(TAG, "startBtScan failed, e=$e")
            false
        }
    }
}
