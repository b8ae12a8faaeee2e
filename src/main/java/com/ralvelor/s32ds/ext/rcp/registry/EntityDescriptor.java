package com.ralvelor.s32ds.ext.rcp.registry;

/**
 * The base descriptor for the entities kept by a {@link BaseRegistry}.
 *
 */
public interface EntityDescriptor
{
    /**
     * Get the id of the descriptor.
     *
     * @return the id of the descriptor
     */
    String getId();
}
