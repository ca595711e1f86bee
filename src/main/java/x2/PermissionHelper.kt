package x2

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.callback.BooleanResultCallback
import java.util.concurrent.atomic.AtomicInteger

/**
 * Asks for runtime permissions from any point of an activity, and reports through
 * BooleanResultCallback: success only when every permission is granted.
 */
class PermissionHelper private constructor(private val activity: ComponentActivity) {
    private var permissions: List<String> = emptyList()

    fun permissions(vararg permissions: String): PermissionHelper {
        this.permissions = permissions.toList()
        return this
    }

    fun request(callback: BooleanResultCallback) {
        val granted = permissions.filter { isGranted(activity, it) }
        if (granted.size == permissions.size) {
            callback.onResultLists(true, granted, emptyList())
            return
        }
        // Registered on the registry itself (not tied to the lifecycle), so a request can start
        // at any time; it is unregistered once the answer arrives.
        val key = "x2.PermissionHelper#" + nextKey.getAndIncrement()
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry.register(
            key,
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher.unregister()
            val nowGranted = permissions.filter { result[it] == true || isGranted(activity, it) }
            val denied = permissions - nowGranted
            callback.onResultLists(denied.isEmpty(), nowGranted, denied)
        }
        launcher.launch(permissions.toTypedArray())
    }

    companion object {
        private val nextKey = AtomicInteger()

        @JvmStatic
        fun init(activity: ComponentActivity) = PermissionHelper(activity)

        @JvmStatic
        fun isGranted(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
