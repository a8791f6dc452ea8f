package us.zoom.proguard

/**
 * The result of a request to a cache: data added, updated or removed, a value read, nothing, or an error.
 */
sealed class CacheResult<T> {
    open fun isSuccess(): Boolean = false
    open fun isError(): Boolean = false
    open fun isAdd(): Boolean = false
    open fun isRemove(): Boolean = false
    open fun isUpdate(): Boolean = false
}

class ResultAdder<T>(val data: T) : CacheResult<T>() {
    override fun isSuccess(): Boolean = true
    override fun isAdd(): Boolean = true
}

class ResultUpdater<T>(val data: T) : CacheResult<T>() {
    override fun isSuccess(): Boolean = true
    override fun isUpdate(): Boolean = true
}

class ResultRemover<T>(val data: T) : CacheResult<T>() {
    override fun isSuccess(): Boolean = true
    override fun isRemove(): Boolean = true
}

class ResultValue<T>(val value: T) : CacheResult<T>()

class ResultEmpty<T> : CacheResult<T>()

class ResultError<T>(val message: String, val throwable: Throwable) : CacheResult<T>() {
    override fun isError(): Boolean = true
}
