package com.ralvelor.s32ds.cle.runtime.svd.internal.registry;

import com.ralvelor.s32ds.cle.runtime.svd.registry.SvdContributor;
import com.ralvelor.s32ds.cle.runtime.svd.registry.SvdRegistry;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;

/**
 * The activator of the svd registry plug-in.<br>
 * It registers the {@link SvdRegistry} as an OSGi service and calls each {@link SvdContributor}
 * service with it.
 *
 */
public class SvdRegistryActivator extends Plugin
{
    
    private static SvdRegistryActivator instance;
    
    private ServiceTracker<SvdContributor, SvdContributor> contributors;
    
    /**
     * Get the shared instance of the plug-in.
     *
     * @return the shared instance of the plug-in
     */
    public static SvdRegistryActivator getInstance()
    {
        return instance;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void start( BundleContext context ) throws Exception
    {
        super.start( context );
        // Set only after the base plug-in has started, so getInstance returns null before start.
        instance = this;
        SvdRegistry registry = new SvdRegistryImplementation();
        // Registered before the tracker opens, so every contributor already sees the finished
        // registry.
        context.registerService( SvdRegistry.class, registry, null );
        contributors = new ServiceTracker<>( context, SvdContributor.class, null )
        {
            @Override
            public SvdContributor addingService( ServiceReference<SvdContributor> reference )
            {
                SvdContributor contributor = super.addingService( reference );
                // Each tracked contributor is called once, when tracking begins; removing it later
                // keeps the descriptors it added.
                contributor.contribute( registry );
                return contributor;
            }
        };
        // Opening also calls the contributors that were registered before this bundle started.
        contributors.open();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void stop( BundleContext context ) throws Exception
    {
        // Only stops tracking; the descriptors contributed so far stay in the registry.
        contributors.close();
        super.stop( context );
    }
    
    /**
     * Writes a status to the platform log.
     *
     * @param status to log
     */
    public void log( IStatus status )
    {
        getLog().log( status );
    }
}
