package com.belrozo.videobox.mainboard;

/**
 * A process's mainboard, as the modules see it.
 */
public interface IMainBoard {
}
