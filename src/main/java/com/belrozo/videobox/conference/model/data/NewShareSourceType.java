/*
 * Lists three kinds of share source: normal share, whiteboard and docs.
 */
package com.belrozo.videobox.conference.model.data;

public enum NewShareSourceType {
  NORMAL_SHARE,
  WHITE_BOARD,
  ZOOM_DOCS
}
