/*
 * Acts as a many-role callback and helper, where the kind fixed at construction picks a role and
 * the untyped primary and secondary slots hold that role's collaborators. Each method casts the
 * slots to the types it needs, so a method may only be called on an instance built with matching
 * slot contents. The Rx observer methods store the subscription in an AtomicReference in primary
 * and forward events to the observer in secondary. The WorkManager constructor pairs a database
 * with a tag adapter for tag queries, and toString renders JSON text for kinds 5 and 6. The
 * companion decides whether an OkHttp response may be cached.
 */
package app.support

import persistence.WorkTagAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import androidx.work.impl.WorkDatabase_Impl
import com.koushikdutta.async.ByteBufferList
import com.koushikdutta.async.callback.CompletedCallback
import com.koushikdutta.async.future.SimpleFuture
import app.callbacks.CameraFragmentState
import app.callbacks.ImageLoadListener
import app.callbacks.KindRouter
import ads.AdCallback
import report.ReportDetails
import com.onesignal.I0_2
import io.reactivex.CompletableObserver
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import jack.martin.mykeyboard.myphotokeyboard.imagepicker.ui.camera.CameraActionListener
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver
import kotlin.reflect.jvm.internal.impl.load.kotlin.JavaClassDataFinder
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder
import androidx.room.RoomSQLiteQuery
import okhttp3.CacheControl
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import savedstate.ClxBundleCallback
import savedstate.DefaultBundleCallback
import savedstate.KeyedBundleCallback
import storage.FileStore

class TypedHolder : CameraActionListener, CompletableObserver, SingleObserver<Any>,AdCallback,
    ClassDataFinder,
    CompletedCallback {

    // Selects which of the merged behaviours this instance performs
    val kind: Int
    var primary: Any? = null
    var secondary: Any? = null

    constructor(kind: Int, primary: Any?, secondary: Any?) : this(kind) {
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Takes kind last and limits primary to a Parcelable, but fills the same slots as the
     * constructor above.
     */
    constructor(secondary: Any?, primary: Parcelable?, kind: Int) : this(kind) {
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Kind 2: primary is the database read by getTagsForWorkSpecId, and secondary is a
     * WorkTagAdapter over the same database.
     */
    constructor(database: WorkDatabase_Impl) : this(2) {
        this.secondary = WorkTagAdapter(database)
        this.primary = database
    }

    /**
     * Kind 12: the context goes in secondary and primary stays null, so getVolleyCacheDir can fill
     * it lazily.
     */
    constructor(context: Context) : this(12) {
        this.secondary = context
        this.primary = null
    }

    private val FLAG_FLIP_BACK_FRONT: Int
        get() = 6

    /**
     * Expects an Intent in primary and an AppMainActivity in secondary.
     */
    override fun onAdComplete() {
        val intent = primary as Intent
        (secondary as AppMainActivity).startActivity(intent)
    }

    /**
     * Every other constructor delegates here, so kind is assigned exactly once.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    private val FLAG_FLIP_FRONT_BACK: Int
        get() = 5

    /**
     * Completes the SimpleFuture in primary either with the reported exception or with secondary
     * as the ByteBufferList result.
     */
    override fun onCompleted(exception: Exception?) {
        val future = primary as SimpleFuture<ByteBufferList?>
        if (exception != null) {
            future.setComplete(exception, null)
            return
        }
        // A failure while casting or completing is passed to the future as an error instead of
        // escaping to the caller.
        try {
            future.setComplete(null, secondary as ByteBufferList?)
        } catch (ex: Exception) {
            future.setComplete(ex, null)
        }

    }

    /**
     * Makes an empty marker file named by primary in the store's directory. createNewFile returns
     * false without error if the file exists, and I/O failures are only logged.
     */
    fun createMarker() {
        val markerName = primary as String
        try {
            val store = secondary as FileStore
            File(store.directory, markerName).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: $markerName", e)
        }
    }

    /**
     * Builds a new JavaClassDataFinder from the two slots on every lookup.
     */
    override fun findClassData(classId: ClassId): ClassData? {
        return JavaClassDataFinder(primary as KotlinClassFinder, secondary as DeserializedDescriptorResolver).findClassData(classId)
    }

    override fun onItemsLoaded(list: ArrayList<*>) {
        val isFetchedList = (primary as ReportDetails).isFetchedList
        val fragmentState = secondary as CameraFragmentState
        // A list that is not fetched is delivered as images, and a fetched one as folders.
        if (!isFetchedList) {
            (fragmentState.activity as ImageLoadListener).onImagesLoaded(list)
        } else {
            (fragmentState.activity as ImageLoadListener).onFoldersLoaded(list)
        }
    }

    fun getVolleyCacheDir(): File {
        // The first call builds cacheDir/volley and caches it in primary, and later calls return
        // that same File. This does not create the directory on disk.
        if ((primary as File?) == null) {
            primary = File((secondary as Context).cacheDir, "volley")
        }
        return primary as File
    }

    fun getTagsForWorkSpecId(workSpecId: String?): ArrayList<String?> {
        // A null id binds SQL NULL, and since work_spec_id = NULL is never true the result is then
        // empty.
        val query = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1)
        if (workSpecId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, workSpecId)
        }
        val database = primary as WorkDatabase_Impl
        // Room rejects this blocking query if it is called inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        val cursor = database.query(query)
        return try {
            val list = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0))
            }
            list
        } finally {
            cursor.close()
            query.release()
        }
    }

    fun onAnalyticsEvent(id: Int, extras: Bundle) {
        val message = "Analytics listener received message. ID: $id, Extras: $extras"
        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
        val eventName = extras.getString("name")
        // Events without a name are dropped after logging.
        if (eventName != null) {
            var bundle = extras.getBundle("params")
            if (bundle == null) {
                bundle = Bundle()
            }
            // An "_o" value of "clx" routes to primary's callback and anything else to
            // secondary's. A null callback in the chosen slot means the event is ignored.
            val keyedBundleCallback: KeyedBundleCallback? = if ("clx" == bundle.getString("_o")) {
                primary as ClxBundleCallback?
            } else {
                secondary as DefaultBundleCallback?
            }
            keyedBundleCallback?.onKeyedBundle(bundle, eventName)
        }
    }

    override fun onComplete() {
        (secondary as  CompletableObserver).onComplete()
    }

    override fun onError(e: Throwable) {
        // Kind 7 forwards to a CompletableObserver, and every other kind to a SingleObserver.
        when (kind) {
            7 -> (secondary as CompletableObserver).onError(e)
            else -> (secondary as SingleObserver<Any>).onError(e)
        }
    }

    /**
     * Both branches store d in primary's reference. If the reference already holds the disposed
     * marker, DisposableHelper.replace disposes d instead, and it never disposes the previous
     * value.
     */
    override fun onSubscribe(d: Disposable) {
        when (kind) {
            7 -> DisposableHelper.replace(
                primary as AtomicReference<Disposable>, d
            )
            else -> DisposableHelper.replace(
                primary as AtomicReference<Disposable>, d
            )
        }
    }

    override fun onSuccess(t: Any) {
        (secondary as SingleObserver<Any>).onSuccess(t)
    }

	/**
	 * Kind 5 prints the adds and removes slots, kind 6 builds a from/to JSON object, and other
	 * kinds fall back to Object.toString.
	 */
	override fun toString(): String {
        when (kind) {
            FLAG_FLIP_FRONT_BACK -> return "OSInAppMessageTag{adds=" + (primary as JSONObject?) + ", removes=" + (secondary as JSONArray?) + "}"
            FLAG_FLIP_BACK_FRONT -> {
                val dataJSON = JSONObject()
                try {
                    dataJSON.put("from", (primary as I0_2).a())
                    dataJSON.put("to", (secondary as I0_2).a())
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                return dataJSON.toString()
            }
        }
        return super.toString()
    }

    companion object {
        @JvmStatic
        fun isStorable(response: Response, request: Request): Boolean {
            when (response.code()) {
                200, 203, 204, 300, 301, 308, 404, 405, 410, 414, 501 -> Unit
                302, 307 -> if (response.header(
                        "Expires"
                    ) == null &&
                    response.cacheControl().maxAgeSeconds() == -1 &&
                    !response.cacheControl().isPublic &&
                    !response.cacheControl().isPrivate
                ) {
                    return false
                }
                else -> return false
            }
            if (response.cacheControl().noStore()) {
                return false
            }
            // The request's cache control is parsed once and then kept on the request
            val cacheControl = request.cacheControl()
            return !cacheControl.noStore()
        }
    }
}
