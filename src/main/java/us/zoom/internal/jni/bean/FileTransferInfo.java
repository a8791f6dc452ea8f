/*
 * Field holder for a file transfer's state, percentage, speed and transferred size.
 */
package us.zoom.internal.jni.bean;

public class FileTransferInfo {
    public int bitsPerSecond;
    public int percentage;
    public int state;
    public int transferredSize;
}
