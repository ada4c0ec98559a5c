package com.privivio.sitaware.framework;

/**
 * Lifecycle callbacks for a module.
 */
public interface ModuleLoader {

    /**
     * Called when the application starts.
     * @param serviceRegistry The service registry.
     */
    void onStart(ServiceRegistry serviceRegistry);

    /**
     * Called when the application is performing a graceful shutdown.
     * @param serviceRegistry The service registry.
     */
    void onStopping(ServiceRegistry serviceRegistry);

    /**
     * Called when main loop is stopped (or aborted).
     * @param serviceRegistry The service registry.
     */
    void onStop(ServiceRegistry serviceRegistry);

    /**
     * Called when main loop is paused.
     *
     * @param serviceRegistry The service registry
     */
    @SuppressWarnings("unused")
    void onPause(ServiceRegistry serviceRegistry);

    /**
     * Called when main loop is resumed.
     *
     * @param serviceRegistry The service registry
     */
    @SuppressWarnings("unused")
    void onResume(ServiceRegistry serviceRegistry);
}
