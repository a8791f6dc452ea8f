/*
 * Declares five plain mode constants, with no fields or behavior attached.
 */
package com.belrozo.videobox.view;

public enum ZmChatInputDraggableMode {
  NONE,
  COMPACT,
  COMPACT_DRAGGING,
  HALF,
  FULL
}
