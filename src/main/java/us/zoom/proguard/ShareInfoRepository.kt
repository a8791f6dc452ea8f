package us.zoom.proguard

/** The share info provider of the present-mode viewer. */
class ShareInfoRepository {
    var provider: IShareInfoProvider? = null
        private set

    fun bindShareInfoProvider(provider: IShareInfoProvider) {
        this.provider = provider
    }

    fun clear() {
        provider = null
    }
}
