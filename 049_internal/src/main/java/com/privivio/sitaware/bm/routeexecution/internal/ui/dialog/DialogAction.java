package com.privivio.sitaware.bm.routeexecution.internal.ui.dialog;

/**
 * Action performed after some event in modal dialog.
 */
public interface DialogAction<T> {

    /**
     * Receives the dialog's result. SelectRouteDialog passes the chosen RouteItem here.
     */
    void perform(T item);
}
