package us.zoom.proguard

import android.content.Context
import android.util.Size
import us.zoom.libtools.ZmBaseApplication

/**
 * The sizes of the multitasking layout: how far the half-screen sheet stays below the half-screen peek, the
 * height a tablet gives it, and the size left to the meeting's video beside the sheet.
 */
class ZmMultitaskingSizeManager private constructor(val context: Context) {

    /** The size left to the meeting's video beside the sheet, as the sheet last set it. */
    var layoutSize: Size? = null
        private set

    /** The business line that offers the multitasking data source, if one does. */
    val dataSourceProvider: DataSourceProvider?
        get() = ServiceLocator.getInstance().getService(MultitaskingApi::class.java)
            ?.let { DataSourceProvider(it.getMultitaskingDataSource()) }

    class DataSourceProvider(val dataSource: MultitaskingDataSource)

    fun getPeekOffset(): Int = (PEEK_OFFSET_DP * context.resources.displayMetrics.density).toInt()

    fun getTabletHeight(): Int = DensityUtil.getDisplayHeight(context)

    fun applyLayoutSize(size: Size) {
        layoutSize = size
    }

    companion object {
        private const val PEEK_OFFSET_DP = 56

        @Volatile
        private var instance: ZmMultitaskingSizeManager? = null

        @JvmStatic
        val sizeManager: ZmMultitaskingSizeManager get() = getInstance()

        @JvmStatic
        fun getInstance(): ZmMultitaskingSizeManager = instance ?: synchronized(this) {
            instance ?: ZmMultitaskingSizeManager(ZmBaseApplication.getAppContext()!!).also { instance = it }
        }
    }
}
