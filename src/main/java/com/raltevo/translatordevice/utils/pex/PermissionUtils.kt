/*
 * Turns each PermissionType into the runtime permissions that apply on the running Android
 * version, then checks or requests that list. Checks and requests take the same path:
 * permissionsOf picks the list, withNotice may add notifications, granted tests every entry, and
 * request calls PermissionX only when something is missing. The many named functions are fixed
 * combinations of a type with no notification permission. The integer variants map a number to a
 * storage or contacts type first. Callers always receive a single boolean.
 */
package com.raltevo.translatordevice.utils.pex

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.FragmentActivity
import com.mirevel.baiguotong.common_utils.pex.PermissionType
import com.permissionx.guolindev.PermissionX
import com.raltevo.translatordevice.listener.PermissionListener

/**
 * Maps each PermissionType to its runtime permissions for the running Android version, checks them
 * and requests them through PermissionX.
 */
object PermissionUtils {

    /**
     * From API 33 the given media permissions replace storage access. API 29 to 32 need only read
     * access, and older versions need read and write. The vararg values are ignored below API 33.
     */
    private fun storage(vararg media: String): List<String> = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> media.toList()
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        else -> listOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * API 31 and later use the bluetooth scan and connect permissions, while earlier versions need
     * fine location instead.
     */
    private fun nearDevice(): List<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) listOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        ) else listOf(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * The when is an expression over every PermissionType, so adding a type without a branch fails
     * to compile.
     */
    fun permissionsOf(permissionType: PermissionType): List<String> = when (permissionType) {
        PermissionType.INTERPRETER_VIDEO_CALL, PermissionType.VIDEO_CALL ->
            listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        PermissionType.INTERPRETER_AUDIO_CALL, PermissionType.AUDIO_CALL, PermissionType.SING_AUDIO ->
            listOf(Manifest.permission.RECORD_AUDIO)
        PermissionType.STORAGE_IMAGES -> storage(Manifest.permission.READ_MEDIA_IMAGES)
        PermissionType.STORAGE_VIDEO -> storage(Manifest.permission.READ_MEDIA_VIDEO)
        PermissionType.STORAGE_AUDIO -> storage(Manifest.permission.READ_MEDIA_AUDIO)
        PermissionType.STORAGE_VIDEO_IMAGES ->
            storage(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        PermissionType.READ_CONTACTS -> listOf(Manifest.permission.READ_CONTACTS)
        PermissionType.WRITE_READ_CONTACTS ->
            listOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        PermissionType.AUDIO_AND_PHONE_STATE ->
            listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
        PermissionType.NEAR_DEVICE -> nearDevice()
        // Unlike NEAR_DEVICE, this also asks for fine location on API 31 and later, and adds
        // coarse location before that.
        PermissionType.BLUETOOTH_LOCAL ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) listOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) else listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        PermissionType.SING_CAMERA -> listOf(Manifest.permission.CAMERA)
        // Below API 31 the list is empty, which granted and request treat as already granted.
        PermissionType.SING_BLUETOOTH ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) listOf(Manifest.permission.BLUETOOTH_CONNECT)
            else emptyList()
    }

    /**
     * The notification permission exists only from API 33, so on older versions the flag has no
     * effect.
     */
    private fun withNotice(list: List<String>, isAddNoticePex: Boolean): List<String> =
        if (isAddNoticePex && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            list + Manifest.permission.POST_NOTIFICATIONS
        } else list

    /**
     * all returns true for an empty list. Every permission must be granted, so a single denial
     * makes the check false.
     */
    private fun granted(context: Context, permissions: List<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == android.content.pm.PackageManager.PERMISSION_GRANTED }

    private fun request(activity: FragmentActivity, permissions: List<String>, result: (Boolean) -> Unit) {
        // Skips the dialog when nothing is needed or everything is already granted, and calls
        // result synchronously. Otherwise the result arrives later from PermissionX as the
        // all-granted flag only, and the granted and denied lists are dropped.
        if (permissions.isEmpty() || granted(activity, permissions)) {
            result(true)
            return
        }
        PermissionX.init(activity).permissions(permissions).request { allGranted, _, _ ->
            result(allGranted)
        }
    }

    /**
     * 0 means images, 1 video and 2 audio. Any other value, including negatives, asks for images
     * and video together.
     */
    private fun storageType(type: Int): PermissionType = when (type) {
        0 -> PermissionType.STORAGE_IMAGES
        1 -> PermissionType.STORAGE_VIDEO
        2 -> PermissionType.STORAGE_AUDIO
        else -> PermissionType.STORAGE_VIDEO_IMAGES
    }

    /**
     * 0 reads contacts only, and any other value asks for both read and write.
     */
    private fun contactsType(type: Int): PermissionType =
        if (type == 0) PermissionType.READ_CONTACTS else PermissionType.WRITE_READ_CONTACTS

    // ---- generic ----

    fun checkPex(context: Context, isAddNoticePex: Boolean, permissionType: PermissionType): Boolean =
        granted(context, withNotice(permissionsOf(permissionType), isAddNoticePex))

    fun requestPex(
        activity: FragmentActivity,
        isAddNoticePex: Boolean,
        permissionType: PermissionType,
        result: (Boolean) -> Unit
    ) = request(activity, withNotice(permissionsOf(permissionType), isAddNoticePex), result)

    // ---- bluetooth ----

    fun checkBluetoothPex(context: Context): Boolean = checkPex(context, false, PermissionType.NEAR_DEVICE)

    /**
     * The listener gets the same boolean that requestPex passes to its result, either at once or
     * after the dialog.
     */
    fun requestBluetoothPex(activity: FragmentActivity, listener: PermissionListener) =
        requestPex(activity, false, PermissionType.NEAR_DEVICE) { listener.permissionResult(it) }

    fun checkHomeBluetoothPex(context: Context): Boolean = checkPex(context, false, PermissionType.SING_BLUETOOTH)

    fun requestHomeBluetoothPex(activity: FragmentActivity, listener: PermissionListener) =
        requestPex(activity, false, PermissionType.SING_BLUETOOTH) { listener.permissionResult(it) }

    fun checkSingLocalBluetoothPex(context: Context): Boolean =
        checkPex(context, false, PermissionType.BLUETOOTH_LOCAL)

    fun requestSingLocalBluetoothPex(activity: FragmentActivity, listener: PermissionListener) =
        requestPex(activity, false, PermissionType.BLUETOOTH_LOCAL) { listener.permissionResult(it) }

    /**
     * Whether location services are switched on (needed for bluetooth scanning).
     */
    fun checkAndRequestLocationService(context: Context): Boolean {
        // Returns false when the service is unavailable. It only reports the current setting and
        // opens nothing.
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return LocationManagerCompat.isLocationEnabled(lm)
    }

    // ---- audio / camera / phone ----

    fun checkSingAudio(context: Context): Boolean = checkPex(context, false, PermissionType.SING_AUDIO)

    fun requestSingAudio(activity: FragmentActivity, listener: PermissionListener) =
        requestPex(activity, false, PermissionType.SING_AUDIO) { listener.permissionResult(it) }

    fun checkSingCamera(context: Context): Boolean = checkPex(context, false, PermissionType.SING_CAMERA)

    fun requestSingCamera(activity: FragmentActivity, listener: PermissionListener) =
        requestPex(activity, false, PermissionType.SING_CAMERA) { listener.permissionResult(it) }

    /**
     * VIDEO_CALL maps to camera and record audio, so both must be granted.
     */
    fun checkPexCameraAndAudio(context: Context): Boolean = checkPex(context, false, PermissionType.VIDEO_CALL)

    /**
     * Checks phone state alone, outside the PermissionType table.
     */
    fun checkPexPhoneState(context: Context): Boolean =
        granted(context, listOf(Manifest.permission.READ_PHONE_STATE))

    fun readPhoneState(activity: FragmentActivity, listener: PermissionListener) =
        request(activity, listOf(Manifest.permission.READ_PHONE_STATE)) { listener.permissionResult(it) }

    // ---- contacts / storage (type picks the group) ----

    fun checkContactsPex(context: Context, type: Int): Boolean = checkPex(context, false, contactsType(type))

    fun requestContactsPex(activity: FragmentActivity, type: Int, listener: PermissionListener) =
        requestPex(activity, false, contactsType(type)) { listener.permissionResult(it) }

    fun checkStoragePex(context: Context, type: Int): Boolean = checkPex(context, false, storageType(type))

    fun requestStoragePex(activity: FragmentActivity, type: Int, listener: PermissionListener) =
        requestPex(activity, false, storageType(type)) { listener.permissionResult(it) }
}
