package us.zoom.proguard

/**
 * What the meeting business line takes from the business-line core ([BlComponentProvider]): the facts about the
 * business lines' processes, the data the platform keeps about the meeting, and the messenger that acts on it.
 */
object MeetingDependencyProvider {
    @JvmStatic
    fun sessionConfig(): BlUtils = BlComponentProvider.getUtils()

    @JvmStatic
    fun meetingDataProvider(): BlHelper = BlComponentProvider.getBlHelper()

    @JvmStatic
    fun meetingActionProvider(): BlMessenger = BlComponentProvider.getBlMessenger()
}
