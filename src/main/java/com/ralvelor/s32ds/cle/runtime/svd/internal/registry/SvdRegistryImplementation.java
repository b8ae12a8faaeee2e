/*
 * Validates SVD descriptors and keeps the accepted ones in a shared map. addSvdDescriptor runs
 * validate first. A descriptor that passes is stored through BaseRegistry's helper. A rejected one
 * is logged through SvdRegistryActivator and nothing is thrown. Removal and lookup use the same
 * map without validation.
 */
package com.ralvelor.s32ds.cle.runtime.svd.internal.registry;

import com.ralvelor.s32ds.cle.runtime.svd.registry.SvdDescriptor;
import com.ralvelor.s32ds.cle.runtime.svd.registry.SvdRegistry;
import com.ralvelor.s32ds.ext.rcp.registry.BaseRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * The {@link SvdRegistry} implementation.
 *
 */
public class SvdRegistryImplementation extends BaseRegistry implements SvdRegistry
{
    
    /**
     * The placeholders are filled in order with the descriptor id, the device id and the core id.
     */
    private static final String            DUPLICATED_INSTANCE_ERROR = "The duplicated descriptor <%s> find with arguments: deviceId <%s>, coreId <%s>";
    
    private static final String            HARDWARE_ATTRIBUTES_ERROR = "The descriptor <%s> does not contain required hardware attributes";
    
    private static final String            BUNDLE_ID                 = "com.ralvelor.s32ds.cle.runtime.svd.registry";
    
    /**
     * In the shown code, this map is written only through the BaseRegistry add and remove helpers.
     */
    private final Map<String, SvdDescriptor> svdDescriptors            = new HashMap<>();
    
    /**
     * {@inheritDoc}
     */
    @Override
    public List<SvdDescriptor> getSvdDescriptors()
    {
        // A new list is returned, so callers cannot change the map through it. Its order follows
        // the HashMap, not the order of insertion.
        return new ArrayList<>(svdDescriptors.values());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addSvdDescriptor( SvdDescriptor descriptor )
    {
        // A null descriptor is ignored silently, without logging.
        if( descriptor == null )
        {
            return;
        }
        
        IStatus status = validate( descriptor );
        
        if( status.isOK() )
        {
            addEntityDescriptor( descriptor, svdDescriptors,
                    SvdDescriptor.class );
        }
        else
        {
            SvdRegistryActivator.getInstance().log( status );
        }
    }
    
    /**
     * Requires a device id or a core id and rejects a descriptor whose
     * device id and core id are already registered.
     */
    private IStatus validate( SvdDescriptor descriptor )
    {
        // Only one of the two ids is needed. A device id of "X" with a null core id passes, but ""
        // with null fails.
        if( ( descriptor.getDeviceId() == null || descriptor.getDeviceId().isEmpty() )
                && ( descriptor.getCoreId() == null || descriptor.getCoreId().isEmpty() ) )
        {
            String msg = String.format(
                    HARDWARE_ATTRIBUTES_ERROR, descriptor.getId() );
            
            return new Status( IStatus.ERROR, BUNDLE_ID, msg );
        }
        
        for( SvdDescriptor entry : svdDescriptors.values() )
        {
            // Objects.equals treats two nulls as equal. So two descriptors with the same device id
            // and no core id count as duplicates, even when their ids differ.
            if( Objects.equals( entry.getDeviceId(), descriptor.getDeviceId() )
                    && Objects.equals( entry.getCoreId(), descriptor.getCoreId() ) )
            {
                String msg = String.format(
                        DUPLICATED_INSTANCE_ERROR,
                        descriptor.getId(), descriptor.getDeviceId(),
                        descriptor.getCoreId() );
                
                return new Status( IStatus.ERROR, BUNDLE_ID, msg );
            }
        }
        
        return Status.OK_STATUS;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void removeSvdDescriptor( SvdDescriptor descriptor )
    {
        // Removal skips validate.
        removeEntityDescriptor( descriptor, svdDescriptors,
                SvdDescriptor.class );
    }
    
    @Override
    public SvdDescriptor getSvdDescriptor( String svdId )
    {
        // Returns null when no descriptor matches svdId.
        return svdDescriptors.get( svdId );
    }

}
