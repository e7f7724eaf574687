/*
 * Callback the presenter uses to tell its screen that the rows changed and must be reloaded.
 */
package com.teldalia.kt.loc.inf;

public interface IGetMoreView {

    void notifyAdapterUpdate();
}
