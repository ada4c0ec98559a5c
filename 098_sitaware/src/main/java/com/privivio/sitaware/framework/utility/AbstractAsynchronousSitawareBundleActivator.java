package com.privivio.sitaware.framework.utility;

import org.osgi.framework.BundleContext;

/**
 * This class is suitable to use as an abstract base class if you need to start 
 * your Framework worker threads in an Asynchronous way. When starting your 
 * bundle all perform all synchronous tasks in the {@link #start(org.osgi.framework.BundleContext) }
 * and you can perform all of your asynchronous tasks (like waiting on services)
 * in the {@link #performAsynchronousStartTask(org.osgi.framework.BundleContext) } method. 
 * When stopping your bundle all your synchronous tasks in {@link #stop(org.osgi.framework.BundleContext) }
 * and you can perform all of your asynchronous tasks in {@link #stopBundle(org.osgi.framework.BundleContext) }
 * 
 * This allows all bundles to be started in an asynchronous way, and you can count
 * on that the result of {@link #stopBundle(org.osgi.framework.BundleContext) } has
 * been respected and all your threads have already shut down before {@link #stop(org.osgi.framework.BundleContext) }
 * is called.
 */
public abstract class AbstractAsynchronousSitawareBundleActivator extends AbstractSitawareBundleActivator {

    /**
     * Perform all needed synchronous tasks here, and make sure to not call
     * view listeners or in any other way publish your classes until the 
     * asynchronous start tasks have performed it 
     * {@link #performAsynchronousStartTask(org.osgi.framework.BundleContext) }.
     * 
     * @param bc The bundle context 
     * @throws Exception Unexpected exceptions is logged by the OSGi platform.
     */
    protected abstract void startBundle(BundleContext bc) throws Exception;
    
    /**
     * Here all asynchronous tasks can be performed, like wait for services to become available.
     * @param bc The bundle context 
     * @throws Exception Unexpected exceptions is logged by the OSGi platform.
     */
    protected abstract void performAsynchronousStartTask(BundleContext bc) throws Exception;
    
    /**
     * Perform all asynchronous stop tasks, like shutting down threads, here.
     * When this method returns the {@link #stop(org.osgi.framework.BundleContext) } 
     * will be called.
     * 
     * Together with {@link #performAsynchronousStartTask(org.osgi.framework.BundleContext) } this 
     * allows all bundles to be started in an asynchronous way, and you can count
     * on that the result of this method has been respected and all your threads 
     * have already shut down before {@link #stop(org.osgi.framework.BundleContext) }
     * is called.
     * 
     * @param bc The bundle context 
     * @throws Exception Unexpected exceptions is logged by the OSGi platform.
     */
    protected abstract void stopBundle(BundleContext bc) throws Exception;    
    
    /**
     * This is a <b>final<b> method. Red method above for an understanding of the implementation.
     * @param bc the bundle context.
     * @throws Exception bundle start failed.
     */
    @Override
    public final void start(BundleContext bc) throws Exception {
        // Steps run in this order on the calling thread: the base hook, then startBundle, then
        // performAsynchronousStartTask. An exception from any step skips the later ones and goes
        // to the framework.
        super.start(bc);
        startBundle(bc);
        performAsynchronousStartTask(bc);        
    }
    
    /**
     * This is a <b>final<b> method. Red method above for an understanding of the implementation.
     * @param bc the bundle context.
     * @throws Exception bundle shutting down failed.
     */    
    @Override
    public final void stop(BundleContext bc) throws Exception {
        // stopBundle runs before the base hook, so the bundle's threads are shut down first. If
        // stopBundle throws, super.stop is not called and the exception goes to the framework.
        stopBundle(bc);
        super.stop(bc);
    }
    
}
