// Stand-in for androidx.activity (ComponentActivity, ActivityResultRegistry, launchers, contracts, ActivityResult) and lifecycle-viewmodel's viewModelScope.
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

import kotlinx.coroutines.CoroutineScope

/** ActivityResult. */
open class ActivityOutcome(@JvmField val resultCode: Int, @JvmField val data: Intent?) : ResultParcel {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        dest.writeParcelable(data, flags)
    }
}

interface ResultParcel : Parcelable

/** ActivityResultCallback. */
fun interface ResultCallback {
    fun onResult(result: Any?)
}

/** ActivityResultContract: createIntent and parseResult. */
abstract class ActivityResultContract {
    abstract fun createIntent(context: Context, input: Any?): Intent
    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?
    open fun synchronousResult(context: Context, input: Any?): RequestContract? = null
}

object ResultContracts {
    /** StartActivityForResult: the Intent in, the ActivityResult out. */
    class StartActivityForResult : ActivityResultContract() {
        override fun createIntent(context: Context, input: Any?) = input as Intent
        override fun parseResult(resultCode: Int, intent: Intent?): Any? = ActivityOutcome(resultCode, intent)
    }

    /** GetContent: a MIME type in, the picked Uri (or null) out. */
    class GetContent : ActivityResultContract() {
        override fun createIntent(context: Context, input: Any?): Intent =
            Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(input as String)
        override fun parseResult(resultCode: Int, intent: Intent?): Uri? = if (resultCode == Activity.RESULT_OK) intent?.data else null
    }

    /** RequestPermission: a permission in, granted or not out; already granted answers at once. */
    class RequestPermission : ActivityResultContract() {
        override fun createIntent(context: Context, input: Any?): Intent =
            Intent(ACTION_REQUEST_PERMISSIONS).putExtra(EXTRA_PERMISSIONS, arrayOf(input as String))
        override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
            resultCode == Activity.RESULT_OK && intent?.getIntArrayExtra(EXTRA_GRANT_RESULTS)?.firstOrNull() == PackageManager.PERMISSION_GRANTED
        override fun synchronousResult(context: Context, input: Any?) =
            if (context.checkSelfPermission(input as String) == 0) RequestContract(true) else null
    }

    const val ACTION_REQUEST_PERMISSIONS = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
    const val EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS"
    const val EXTRA_GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
}

/** ActivityResultContract.SynchronousResult. */
class RequestContract(val value: Any?)

/** CallbackAndContract. */
open class CallbackEntry(@JvmField val callback: ResultCallback, @JvmField val contract: ActivityResultContract)

/** ActivityResultLauncher. */
abstract class ActivityLauncher {
    abstract fun launch(input: Any?)
}

/** The launcher ActivityResultRegistry.register hands out. */
class ResultLauncher(@JvmField val registry: ResultRegistry, @JvmField val key: String, private val contract: ActivityResultContract) : ActivityLauncher() {
    override fun launch(input: Any?) = registry.launch(key, contract, input)
}

/** activity-compose's ActivityResultLauncherHolder; DispatchTask kind 0 unregisters it. */
class LauncherHolder {
    @JvmField var launcher: ResultLauncher? = null

    fun launch(input: Any?) = launcher?.launch(input) ?: throw IllegalStateException("Launcher has not been initialized")
}

/** activity-compose's ManagedActivityResultLauncher (DownloadScreenContent holds the sign-in and file-picker ones). */
class ManagedActivityResultLauncher(private val holder: LauncherHolder) : ActivityLauncher() {
    override fun launch(input: Any?) = holder.launch(input)
}

/** ActivityResultRegistry of an activity: launches for a request code, hands results to registered callbacks. */
open class ResultRegistry(private val host: Activity) {
    @JvmField val keysByCode = HashMap<Int, String>()
    @JvmField val callbacks = LinkedHashMap<String, CallbackEntry>()
    @JvmField val parsedResults = LinkedHashMap<String, Any?>()
    @JvmField val pendingResults = Bundle()
    @JvmField val launchedKeys = HashSet<String>()
    private val observers = HashMap<String, Pair<LifecycleHandle, RegistryKeyObserver>>()
    private var nextRc = 0x10000

    fun register(key: String, owner: LifecycleOwnerHandle, contract: ActivityResultContract, callback: ResultCallback): ResultLauncher {
        // Registration goes ahead whatever state the lifecycle is in. androidx throws when the
        // owner is already STARTED or later.
        val lifecycle = owner.lifecycleHandle()
        if (key !in keysByCode.values) keysByCode[nextRc++] = key
        val observer = RegistryKeyObserver(this, key, callback, contract)
        lifecycle.addObserver(observer)
        observers[key] = lifecycle to observer
        return ResultLauncher(this, key, contract)
    }

    /** The composition's variant: no lifecycle, results wait in the pending maps until a callback is there. */
    fun register(key: String, contract: ActivityResultContract, callback: ResultCallback): ResultLauncher {
        if (key !in keysByCode.values) keysByCode[nextRc++] = key
        callbacks[key] = CallbackEntry(callback, contract)
        if (parsedResults.containsKey(key)) callback.onResult(parsedResults.remove(key))
        val pending = CompatUtils.getParcelableCompat(key, pendingResults) as ActivityOutcome?
        if (pending != null) {
            pendingResults.remove(key)
            callback.onResult(contract.parseResult(pending.resultCode, pending.data))
        }
        return ResultLauncher(this, key, contract)
    }

    fun launch(key: String, contract: ActivityResultContract, input: Any?) {
        val rc = keysByCode.entries.firstOrNull { it.value == key }?.key
            ?: throw IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher")
        launchedKeys.add(key)
        val synchronous = contract.synchronousResult(host, input)
        if (synchronous != null) {
            Handler(Looper.getMainLooper()).post(IntDispatchRunnable(this, rc, synchronous))
            return
        }
        val intent = contract.createIntent(host, input)
        // Only the permission action is told apart here, so every other intent goes to
        // startActivityForResult. androidx's registry also routes the intent-sender request action
        // to startIntentSenderForResult.
        if (intent.action == ResultContracts.ACTION_REQUEST_PERMISSIONS) {
            host.requestPermissions(intent.getStringArrayExtra(ResultContracts.EXTRA_PERMISSIONS)!!, rc)
        } else {
            host.startActivityForResult(intent, rc)
        }
    }

    fun unregister(key: String) {
        launchedKeys.remove(key)
        keysByCode.values.remove(key)
        callbacks.remove(key)
        parsedResults.remove(key)
        pendingResults.remove(key)
        observers.remove(key)?.let { (lifecycle, observer) -> lifecycle.removeObserver(observer) }
    }

    fun dispatchResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val key = keysByCode[requestCode] ?: return false
        val target = callbacks[key]
        if (target != null && launchedKeys.remove(key)) {
            target.callback.onResult(target.contract.parseResult(resultCode, data))
        } else {
            parsedResults.remove(key)
            pendingResults.putParcelable(key, ActivityOutcome(resultCode, data))
        }
        return true
    }
}

/** ComponentActivity: a lifecycle owner whose activity results reach its registry. */
open class ComponentActivity : Activity(), LifecycleOwnerHandle {
    private val lifecycle = LifecycleRegistry(this)
    val activityResultRegistry = ResultRegistry(this)
    private var nextKey = 0

    override fun lifecycleHandle(): LifecycleHandle = lifecycle

    fun registerForActivityResult(contract: ActivityResultContract, callback: ResultCallback): ResultLauncher =
        activityResultRegistry.register("activity_rq#" + nextKey++, this, contract, callback)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.handleLifecycleEvent(LifecycleEvent.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        lifecycle.handleLifecycleEvent(LifecycleEvent.ON_START)
    }

    override fun onResume() {
        super.onResume()
        lifecycle.handleLifecycleEvent(LifecycleEvent.ON_RESUME)
    }

    override fun onPause() {
        lifecycle.handleLifecycleEvent(LifecycleEvent.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycle.handleLifecycleEvent(LifecycleEvent.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        lifecycle.handleLifecycleEvent(LifecycleEvent.ON_DESTROY)
        ComposeHost.current(this)?.dispose() // the window's composition goes with the activity
        super.onDestroy()
    }

    @Deprecated("results go through the registry")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val data = Intent().putExtra(ResultContracts.EXTRA_PERMISSIONS, permissions)
            .putExtra(ResultContracts.EXTRA_GRANT_RESULTS, grantResults)
        // The returned flag is ignored, so a request code the registry does not know never reaches
        // the superclass. androidx's ComponentActivity calls super in that case.
        activityResultRegistry.dispatchResult(requestCode, RESULT_OK, data)
    }

    @Deprecated("results go through the registry")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!activityResultRegistry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}

/** activity-compose's rememberLauncherForActivityResult, on the given registry. */
object LauncherSupport {
    @JvmStatic
    fun rememberLauncher(registry: ResultRegistry, contract: ActivityResultContract, onResult: Function1<Any?, Any?>, composer: UiComposer): ManagedActivityResultLauncher {
        val current = StateSupport.rememberUpdated(onResult, composer)
        // This key comes from plain remember. activity-compose keeps it in rememberSaveable, so
        // there the key survives activity recreation and results that arrived in between still
        // reach the new callback. Here a recreated composition gets a fresh key.
        val key = composer.remember { UUID.randomUUID().toString() }
        val holder = composer.remember { LauncherHolder() }
        EffectsKt.DisposableEffect(registry, { _ ->
            holder.launcher = registry.register(key, contract, ResultCallback { (current.getValue() as Function1<Any?, Any?>).invoke(it) })
            DispatchTask(0, holder)
        }, composer)
        return composer.remember { ManagedActivityResultLauncher(holder) }
    }

    private fun <T> UiComposer.remember(create: () -> T): T {
        var value = rememberedValue()
        if (value === ComposerSlots.EMPTY) {
            value = create()
            updateRememberedValue(value)
        }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }
}

/** lifecycle-viewmodel-ktx's viewModelScope, as UriDispatcher names it. */
object ScopeHelpers {
    @JvmStatic
    fun scopeOf(viewModel: ViewModelBase): CoroutineScope = ComposeUtils.viewModelScope(viewModel)
}
