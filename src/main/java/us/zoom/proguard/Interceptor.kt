package us.zoom.proguard

/**
 * A step of the chain that sends a message: it readies (a part of) the request, has the emitter send it, and hands
 * what is left on to the next step.
 */
interface Interceptor {
    fun intercept(chain: Chain): Response

    /** Sends the new request and goes on with the chain. */
    fun proceed(chain: Chain, newRequest: Request): Response

    /** The chain as a step sees it. */
    interface Chain {
        fun task(): Task

        fun onError(code: Int, error: Throwable)

        fun onResponse(response: Response)

        /** Hands the request on to the next step; the last step's response comes back. */
        fun next(request: Request): Response
    }
}
