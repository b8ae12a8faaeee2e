package com.ralvelor.s32ds.ext.rcp.registry;

import java.util.Map;

/**
 * The base for registries which keep {@link EntityDescriptor} instances by their ids.
 *
 */
public abstract class BaseRegistry
{
    /**
     * Adds a descriptor under its id; a descriptor already registered with that id stays.
     *
     * @param descriptor to add
     * @param descriptors which are the registered descriptors by id
     * @param type of the descriptors
     */
    protected <T extends EntityDescriptor> void addEntityDescriptor( T descriptor,
            Map<String, T> descriptors, Class<T> type )
    {
        // The first descriptor under an id wins; a later one with the same id is dropped without
        // notice. A null descriptor throws here.
        descriptors.putIfAbsent( descriptor.getId(), descriptor );
    }
    
    /**
     * Removes the descriptor registered under the id of the specified descriptor.
     *
     * @param descriptor to remove
     * @param descriptors which are the registered descriptors by id
     * @param type of the descriptors
     */
    protected <T extends EntityDescriptor> void removeEntityDescriptor( T descriptor,
            Map<String, T> descriptors, Class<T> type )
    {
        // Removes by id, so it also drops a different instance registered under the same id.
        descriptors.remove( descriptor.getId() );
    }
}
