package us.zoom.proguard

/**
 * Holds the consumer that horizontal scrolls on the share view are handed to (it returns whether it took the scroll).
 */
class ScrollerService {

    private var consumer: ((Float) -> Boolean)? = null

    fun setConsumer(consumer: ((Float) -> Boolean)?) {
        this.consumer = consumer
    }
}
