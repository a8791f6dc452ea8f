package us.zoom.uicommon.widget.recyclerview

/**
 * An [ArrayList] whose [removeRange] is open to its users, so a list model can drop a run of rows at once.
 */
class RangeRemoveList<E> : ArrayList<E>() {

    public override fun removeRange(fromIndex: Int, toIndex: Int) {
        super.removeRange(fromIndex, toIndex)
    }
}
