/*
 * Keeps pools of layouts pre-inflated by an AsyncInflater, keyed by layout resource id, and hands
 * them out in place of ordinary inflation. prepareViews must run first to create the inflater and
 * queue the requested counts; obtainView and obtainViewFor then take the oldest queued view or
 * fall back to LayoutInflater. attachMainActivity rebinds queued view trees to an activity by
 * writing View.mContext through reflection, and clearAttachedView drops those rebound views.
 * Attach callbacks raised off the main thread are parked per layout id and run when a view of that
 * id is taken. The finished flag, set by reset, stops both queuing and parking.
 */
package us.zoom.asyncview

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import java.lang.reflect.Field
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.collections.ArrayDeque
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.AttachCallback
import us.zoom.proguard.Logger2

/**
 * view cache manager
 */
class ViewCacheManager {
    companion object {
        /**
         * The lazy initializer takes no lock, so the instance is built on the first read of
         * instance.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.NONE) { ViewCacheManager() }

        val instance by lazyInstance
    }

    private val TAG = "ViewCacheManager"
    private val cacheViewMap = hashMapOf<Int, ArrayDeque<CachedView>>()
    private val classResIds = hashMapOf<Class<*>, MutableSet<Int>>()
    /**
     * Keyed by the layout id being inflated when the callback arrived; every list is read and
     * written under a lock on the map itself.
     */
    private val pendingCallbacks = ConcurrentHashMap<Int, ArrayList<AttachCallback>>()
    /**
     * prepareViews clears this flag and reset sets it.
     */
    private val finished = AtomicBoolean(false)

    private var asyncInflater: AsyncInflater? = null

    // View.mContext, rebound by reflection when cached views are handed to an activity
    private var contextField: Field? = null

    private val spName = "asyncView_cache_sp"
    private val phoneTabKey = "phone_tab_key"
    private val mainTabKey = "main_tab_key"

    init {
        try {
            // If the lookup fails, contextField stays null and replaceContext can then only swap
            // ViewStub inflaters.
            contextField = View::class.java.getDeclaredField("mContext")
            contextField?.isAccessible = true
        } catch (e: Exception) {
            Logger2.error(TAG, "reflection fail : %s", e.stackTrace)
        }
    }

    private fun isMainThread(): Boolean {
        if (Thread.currentThread().id == Looper.getMainLooper().thread.id) {
            return true
        }
        return false
    }

    /**
     * Returns and removes the whole list in one locked step, so each parked callback is handed out
     * at most once; null when nothing is parked for resId.
     */
    fun removePendingCallbacks(resId: Int): ArrayList<AttachCallback>? {
        synchronized(pendingCallbacks) {
            val callbacks = pendingCallbacks[resId]
            pendingCallbacks.remove(resId)
            return callbacks
        }
    }

    /**
     * On the main thread the callback runs at once. Elsewhere it is parked under the id from
     * AsyncInflater.currentResIdLocal; it is dropped if that id is absent or reset has run.
     */
    fun addPendingCallback(attachMainActivityCallback: AttachCallback) {
        if (isMainThread()) {
            attachMainActivityCallback.onAttach()
        } else if (!finished.get()) {
            AsyncInflater.currentResIdLocal()?.get()?.let { id ->
                synchronized(pendingCallbacks) {
                    if (pendingCallbacks.containsKey(id)) {
                        pendingCallbacks[id]?.add(attachMainActivityCallback)
                    } else {
                        pendingCallbacks[id] = arrayListOf(attachMainActivityCallback)
                    }
                }
            }
        }
    }

    fun getSavedPhoneTabs(context: Context): Set<String>? {
        val sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE)
        // An absent key yields an empty set.
        return sp.getStringSet(phoneTabKey, linkedSetOf())
    }

    fun getMainTabs(context: Context): Set<String>? {
        val sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE)
        return sp.getStringSet(mainTabKey, linkedSetOf())
    }

    /**
     * classResIds is kept, so class registrations outlive a reset.
     */
    fun reset() {
        finished.set(true)
        cacheViewMap.clear()
        pendingCallbacks.clear()
        asyncInflater = null
    }

    fun registerResId(clazz: Class<*>, resId: Int) {
        classResIds.getOrPut(clazz) { hashSetOf() }.add(resId)
    }

    fun registerResIds(clazz: Class<*>, resIds: List<Int>) {
        classResIds.getOrPut(clazz) { hashSetOf() }.addAll(resIds)
    }

    fun prepareViews(context: Context, inflateList: List<InflateConfig>) {
        finished.set(false)
        // Each call replaces the inflater, so the new context is used for every request queued
        // here.
        asyncInflater = AsyncInflater(context)
        inflateList.forEach {
            fillViewCache(it.layoutId, it.capacity)
        }
    }

    private fun fillViewCache(
        resId: Int,
        need: Int,
    ) {
        Logger2.debug(TAG, "addViewToMap : %d, isFinish: %s", resId, finished)
        if (!finished.get()) {
            val arrayDeque = cacheViewMap.getOrPut(resId) { ArrayDeque() }
            // Only the shortfall is requested: capacity 3 with 1 queued gives 2 inflate calls, and
            // a queue already above capacity gives none.
            var needCount = need - arrayDeque.size
            if (needCount < 0) return
            while (needCount-- > 0) {
                asyncInflater?.inflate(resId, null) { view, _, _ ->
                    arrayDeque.add(CachedView(view))
                }
            }
        }
    }

    fun obtainView(inflater: LayoutInflater, container: ViewGroup?, resId: Int): View {
        // Any caller may take a cached view; on a miss the view is inflated without being attached
        // to container.
        return instance.pollView(resId) ?: inflater.inflate(resId, container, false)
    }

    fun obtainViewFor(context: Context, inflater: LayoutInflater, container: ViewGroup?, resId: Int): View {
        // The cache is used only when the context's exact class registered resId; otherwise the
        // layout is always inflated fresh.
        val bound = classResIds[context.javaClass]?.contains(resId) ?: false
        return (if (bound) instance.pollView(resId) else null) ?: inflater.inflate(resId, container, false)
    }

    private fun pollView(resId: Int): View? {
        val arrayDeque = cacheViewMap[resId]
        if (arrayDeque != null && arrayDeque.size > 0) {
            // FIFO order. Every callback parked for this id runs now, even when more views of the
            // id remain queued.
            val cacheView = arrayDeque.removeFirst()
            Logger2.debug(TAG, "view context: %s", cacheView.view.context)
            removePendingCallbacks(resId)?.forEach {
                it.onAttach()
            }
            return cacheView.view
        }
        return null
    }

    /**
     * Running total of views visited by replaceContext; it is never reset, so the log shows all
     * passes together.
     */
    private var viewCount = 0

    /**
     * @param context main activity passed in
     * @param replaceAllContext replace all views context
     */
    fun attachMainActivity(context: Activity, replaceAllContext: Boolean = false) {
        var startTime = System.currentTimeMillis()
        // The inflater takes the activity first, so later inflations use it too.
        asyncInflater?.updateContext(context)
        val boundResList = classResIds[context.javaClass]
        for (key in cacheViewMap.keys) {
            val views = cacheViewMap[key]
            views?.forEach { cachedView ->
                val isBound = boundResList?.contains(key) ?: false
                if (replaceAllContext || isBound) {
                    // Marking the class lets clearAttachedView find these views later.
                    cachedView.attachedContextClass = context.javaClass
                    replaceContext(cachedView.view, context)
                }
            }
        }
        Logger2.debug(TAG, "attachMainActivity view count: ${viewCount}, replaceContext: ${replaceAllContext}")
        Logger2.debug(TAG, "attachMainActivity time: %d", System.currentTimeMillis() - startTime)
    }

    // Recursively rebinds the view tree to the given context
    private fun replaceContext(
        view: View,
        context: Context,
    ) {
        viewCount++
        contextField?.set(view, context)
        // A ViewStub inflates its layout later with its own LayoutInflater, so it is given a clone
        // bound to the new context.
        if (view is ViewStub) {
            val originInflater = asyncInflater?.inflater
            val cloneInflater = originInflater?.cloneInContext(context)
            view.setLayoutInflater(cloneInflater)
        }
        // Depth-first walk over the whole subtree, each child getting the same context.
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                val childView: View = view.getChildAt(index)
                replaceContext(childView, context)
            }
        }
    }

    fun savePhoneTabs(context: Context, nameSet: Set<String>) {
        val sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE)
        sp.edit().putStringSet(phoneTabKey, nameSet).apply()
    }

    fun saveMainTabs(context: Context, nameSet: Set<String>) {
        val sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE)
        sp.edit().putStringSet(mainTabKey, nameSet).apply()
    }

    fun clearAttachedView(context: Context) {
        for (values in cacheViewMap.values) {
            // Only views last attached to this context's class are dropped; others stay queued.
            values.removeAll {
                it.attachedContextClass == context.javaClass
            }
        }
        // Later inflations then no longer use the dropped activity's context.
        asyncInflater?.updateContext(AppContextHolder.getAppContext())
    }

    private class CachedView(val view: View, var attachedContextClass: Class<*>? = null)

    data class InflateConfig @JvmOverloads constructor(
        val layoutId: Int,
        val capacity: Int = 1
    )
}
