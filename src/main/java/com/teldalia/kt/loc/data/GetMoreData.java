package com.teldalia.kt.loc.data;

/**
 * One row of the "more" menu: its id, title string, icon and arrow drawables.
 */
public class GetMoreData {

    public final int id;
    public final int title;
    public final int icon;
    public final int arrow;

    public GetMoreData(int id, int title, int icon, int arrow) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.arrow = arrow;
    }
}
