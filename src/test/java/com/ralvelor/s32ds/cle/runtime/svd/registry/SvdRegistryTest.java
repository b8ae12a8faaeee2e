/*
 * Runs the registry plug-in inside a real Equinox framework and checks the SvdRegistry service it
 * publishes. Before each test the framework is booted, every class path entry is installed and
 * started as a bundle, and the registry service is fetched; after each test the framework is
 * stopped. OSGi log messages are gathered into a list so tests can check which descriptors the
 * registry rejected. Descriptors are dynamic proxies, so no implementation class is needed.
 */
package com.ralvelor.s32ds.cle.runtime.svd.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.eclipse.equinox.log.SynchronousLogListener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.service.log.LogReaderService;

/**
 * Tests the {@link SvdRegistry} service of the plug-in, started in Equinox with the bundles of the
 * class path.
 *
 */
public class SvdRegistryTest
{
    
    /**
     * Holds the message of each OSGi log entry in arrival order, which lets the tests assert both
     * the count and the order of rejections.
     */
    private final List<String> log = new ArrayList<>();
    
    private Framework          framework;
    
    private SvdRegistry        registry;
    
    /**
     * Starts Equinox and the bundles, and takes the registry service.
     */
    @Before
    public void start() throws Exception
    {
        // Exporting the two registry API packages from the system bundle makes the bundles and
        // this test share the same SvdRegistry and descriptor types. Wiping the storage on first
        // init keeps bundles from an earlier run out of it.
        framework = ServiceLoader.load( FrameworkFactory.class ).iterator().next().newFramework( Map.of(
                "org.osgi.framework.storage", "target/osgi", "org.osgi.framework.storage.clean", "onFirstInit",
                "gosh.args", "--nointeractive", "org.osgi.framework.system.packages.extra",
                "com.ralvelor.s32ds.cle.runtime.svd.registry,com.ralvelor.s32ds.ext.rcp.registry" ) );
        framework.start();
        BundleContext context = framework.getBundleContext();
        // The listener is synchronous, so a message logged inside a registry call is already in
        // the list when that call returns.
        context.getService( context.getServiceReference( LogReaderService.class ) )
                .addLogListener( (SynchronousLogListener) entry -> log.add( entry.getMessage() ) );
        for( String path : System.getProperty( "java.class.path" ).split( File.pathSeparator ) )
        {
            try
            {
                // The reference protocol installs the entry where it lies instead of copying it
                // into the framework storage.
                context.installBundle( "reference:file:" + path );
            }
            catch( BundleException e )
            {
                // The framework itself is on the class path too.
            }
        }
        // Starting the installed bundles runs the activator, which registers the registry service
        // fetched below.
        for( Bundle bundle : context.getBundles() )
        {
            bundle.start();
        }
        registry = context.getService( context.getServiceReference( SvdRegistry.class ) );
    }
    
    /**
     * Stops Equinox.
     */
    @After
    public void stop() throws Exception
    {
        framework.stop();
        // Waits at most 10000 ms for shutdown, so a framework that never stops cannot stall the
        // test run.
        framework.waitForStop( 10000 );
    }
    
    private static SvdDescriptor descriptor( String id, String deviceId, String coreId )
    {
        // Identity equals lets the registry and List.equals tell proxies apart; every other
        // method, such as toString, answers with its own name.
        return (SvdDescriptor) Proxy.newProxyInstance( SvdDescriptor.class.getClassLoader(),
                new Class<?>[] { SvdDescriptor.class }, ( proxy, method, args ) -> switch( method.getName() )
                {
                    case "getId" -> id;
                    case "getDeviceId" -> deviceId;
                    case "getCoreId" -> coreId;
                    case "equals" -> proxy == args[ 0 ];
                    default -> method.getName();
                } );
    }
    
    /**
     * Adds, lists, looks up and removes descriptors.
     */
    @Test
    public void addListGetRemove()
    {
        SvdDescriptor device = descriptor( "device", "S32K344", null );
        SvdDescriptor core = descriptor( "core", null, "M7_0" );
        registry.addSvdDescriptor( device );
        registry.addSvdDescriptor( core );
        // Clearing the returned list leaves two entries in the registry, so the getter returns a
        // list detached from the registry's own storage.
        registry.getSvdDescriptors().clear();
        assertEquals( 2, registry.getSvdDescriptors().size() );
        assertSame( core, registry.getSvdDescriptor( "core" ) );
        assertNull( registry.getSvdDescriptor( "unknown" ) );
        
        registry.removeSvdDescriptor( device );
        assertEquals( List.of( core ), registry.getSvdDescriptors() );
        // Adding and removing valid descriptors writes nothing to the log.
        assertEquals( List.of(), log );
    }
    
    /**
     * Keeps the descriptor first added under an id; logs and drops one without device and core id
     * and one with a registered pair; ignores null.
     */
    @Test
    public void rejections()
    {
        SvdDescriptor registered = descriptor( "registered", "S32K344", "M7_0" );
        registry.addSvdDescriptor( registered );
        // A second descriptor with an id already in use is dropped without any log entry, as the
        // two-entry log below shows.
        registry.addSvdDescriptor( descriptor( "registered", "S32K358", null ) );
        // An empty device id with a null core id counts as having neither, so this descriptor is
        // dropped and logged.
        registry.addSvdDescriptor( descriptor( "bare", "", null ) );
        // Repeats the device and core pair of "registered" under a new id, so it is dropped and
        // logged.
        registry.addSvdDescriptor( descriptor( "duplicated", "S32K344", "M7_0" ) );
        registry.addSvdDescriptor( null );
        
        assertEquals( List.of( registered ), registry.getSvdDescriptors() );
        assertEquals( 2, log.size() );
        assertTrue( log.get( 0 ).contains( "<bare>" ) && log.get( 1 ).contains( "<duplicated>" ) );
    }
    
    /**
     * Calls a contributor registered as a service with the registry.
     */
    @Test
    public void contributor()
    {
        // The activator's service tracker calls contribute as soon as this service appears, so
        // both descriptors are in the registry by the time registerService returns.
        framework.getBundleContext().registerService( SvdContributor.class, svdRegistry ->
        {
            svdRegistry.addSvdDescriptor( descriptor( "device", "S32K344", null ) );
            svdRegistry.addSvdDescriptor( descriptor( "core", null, "M7_0" ) );
        }, null );
        assertEquals( 2, registry.getSvdDescriptors().size() );
        assertEquals( "core", registry.getSvdDescriptor( "core" ).getId() );
    }
}
