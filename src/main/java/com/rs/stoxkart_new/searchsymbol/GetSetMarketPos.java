package com.rs.stoxkart_new.searchsymbol;

/**
 * EventBus event asking the markets screen to move its pager to marketPos; only events with click
 * set move it.
 */
public class GetSetMarketPos {

    private int marketPos;
    private boolean click;

    /**
     * marketPos is stored as given; nothing here checks it against the number of pages.
     */
    public GetSetMarketPos(int marketPos, boolean click) {
        this.marketPos = marketPos;
        this.click = click;
    }

    public int getMarketPos() {
        return marketPos;
    }

    public boolean isClick() {
        return click;
    }
}
