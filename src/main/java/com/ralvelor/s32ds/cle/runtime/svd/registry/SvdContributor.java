package com.ralvelor.s32ds.cle.runtime.svd.registry;

/**
 * Interface for contributors to the registry.<br>
 * The client which must contribute to the {@link SvdRegistry} must implement this interface.
 *
 */
public interface SvdContributor
{
    /**
     * Contributes to the registry.
     *
     * @param registry which is the registry to contribute to
     */
    void contribute( SvdRegistry registry );
}
