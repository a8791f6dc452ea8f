package us.zoom.proguard

/**
 * How sending (a part of) a message went: errorCode 0 sent, 2 going on (handed to the main thread or waiting for
 * its files), 14 given up (the screen went away), other codes refused by the chat core.
 */
class Response(val title: String?, val errorCode: Int, val requestId: String)
