/*
 * Mirrors FileAndTextProcessorA: it forwards its Emitter to FileAndTextProcessor unchanged and
 * overrides nothing.
 */
package us.zoom.zmsg.message.send.processor

import us.zoom.proguard.Emitter

class FileAndTextProcessorB(
    emitter: Emitter
) : FileAndTextProcessor(emitter)
