package us.zoom.proguard

/** The share info provider of the present-mode viewer. */
class ShareInfoRepository {
    private var provider: IShareInfoProvider? = null

    fun bindShareInfoProvider(provider: IShareInfoProvider) {
        this.provider = provider
    }

    fun clear() {
        provider = null
    }
}
