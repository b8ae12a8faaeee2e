package com.ralvelor.s32ds.cle.runtime.svd.registry;

import java.util.List;

/**
 * A svd registry which keeps information about different svd descriptors.
 *
 */
public interface SvdRegistry
{
    /**
     * Get all svd descriptors.
     *
     * @return a {@link List} of {@link SvdDescriptor} instances
     */
    List<SvdDescriptor> getSvdDescriptors();
    
    /**
     * Get a descriptor based on the specified id.
     *
     * @param id for the descriptor
     * @return the {@link SvdDescriptor} which has the specified id
     */
    SvdDescriptor getSvdDescriptor( String id );
    
    /**
     * Adds a svd descriptor.
     *
     * @param descriptor to add
     */
    void addSvdDescriptor( SvdDescriptor descriptor );
    
    /**
     * Removes a svd descriptor.
     *
     * @param descriptor to remove
     */
    void removeSvdDescriptor( SvdDescriptor descriptor );
}
