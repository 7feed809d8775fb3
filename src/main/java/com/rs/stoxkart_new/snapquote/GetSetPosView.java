package com.rs.stoxkart_new.snapquote;

/**
 * EventBus event carrying the selected snapquote tab position, so a tab can start its polling when
 * it is shown.
 */
public class GetSetPosView {

    /**
     * pos is 0 until setPos is called.
     */
    private int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
