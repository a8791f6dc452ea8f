/*
 * Function object whose invoke builds a new IDataServiceListenerUI each time.
 */
package com.belrozo.videobox.sip.server

internal object IDataServiceListenerUICompanionInstanceClosure2 : () -> IDataServiceListenerUI {
    override fun invoke(): IDataServiceListenerUI = IDataServiceListenerUI()
}
