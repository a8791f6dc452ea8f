/*
 * Declares II420Intent, an empty interface with no members or behavior.
 */
package com.belrozo.videobox.I420.intent

interface II420Intent
