package com.ralvelor.s32ds.cle.runtime.svd.internal.registry;

import com.ralvelor.s32ds.cle.runtime.svd.registry.SvdRegistry;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the svd registry plug-in.<br>
 * It registers the {@link SvdRegistry} as an OSGi service.
 *
 */
public class SvdRegistryActivator extends Plugin
{
    
    private static SvdRegistryActivator instance;
    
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
        instance = this;
        context.registerService( SvdRegistry.class, new SvdRegistryImplementation(), null );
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
