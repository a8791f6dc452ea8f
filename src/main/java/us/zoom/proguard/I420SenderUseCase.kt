package us.zoom.proguard

/** What the I420 video sender does, from its repository. */
class I420SenderUseCase(private val infoRepository: I420InfoRepository)
