package us.zoom.proguard;

import com.belrozo.videobox.mainboard.IMainBoard;

import us.zoom.core.model.ZmMainboardType;

/**
 * The mainboard of a process of a given type, over the process's mainboard.
 */
public class BaseMainBoard {
    private final ZmMainboardType type;
    private final IMainBoard mainBoard;

    public BaseMainBoard(ZmMainboardType type, IMainBoard mainBoard) {
        this.type = type;
        this.mainBoard = mainBoard;
    }

    public ZmMainboardType getType() {
        return type;
    }
}
