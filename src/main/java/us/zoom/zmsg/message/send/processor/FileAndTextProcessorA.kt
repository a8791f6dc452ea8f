/*
 * Subclasses FileAndTextProcessor, passing the given Emitter straight to its constructor and
 * adding no members.
 */
package us.zoom.zmsg.message.send.processor

import us.zoom.proguard.Emitter

class FileAndTextProcessorA(
    emitter: Emitter
) : FileAndTextProcessor(emitter)
