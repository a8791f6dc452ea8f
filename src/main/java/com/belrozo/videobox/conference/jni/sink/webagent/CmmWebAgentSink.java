/*
 * Provides one lazily created sink shared process-wide, bound to conference instance type 1,
 * reusing all behaviour of its parent.
 */
package com.belrozo.videobox.conference.jni.sink.webagent;

public class CmmWebAgentSink extends ZmAbsWebAgentSink {

  private static final String TAG = "CmmWebAgentSink";

  private static CmmWebAgentSink instance;

  private CmmWebAgentSink(int confInstType) { super(confInstType); }

  /**
   * Synchronized so concurrent first calls still create only one instance.
   */
  public static synchronized CmmWebAgentSink getInstance() {
    if (instance == null) {
      instance = new CmmWebAgentSink(1);
    }

    return instance;
  }
}
