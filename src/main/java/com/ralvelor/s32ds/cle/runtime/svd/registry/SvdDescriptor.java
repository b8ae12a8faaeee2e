package com.ralvelor.s32ds.cle.runtime.svd.registry;

import com.ralvelor.s32ds.ext.rcp.registry.EntityDescriptor;

/**
 * The descriptor for a SVD file.
 *
 */
public interface SvdDescriptor extends EntityDescriptor
{
    /**
     * Get the device id attribute as defined in the configuration of the descriptor.
     * 
     * @return the device id attribute
     */
    String getDeviceId();
    
    /**
     * Get the core id attribute as defined in the configuration of the descriptor.
     * 
     * @return the core id attribute
     */
    String getCoreId();
    
    /**
     * Get the path for the .svd file.
     *
     * @return the path for the .svd file
     */
    String getSvdPath();
    
    /**
     * Get the path for the SPR file.
     *
     * @return the path for the SPR file
     */
    String getSprPath();
    
    /**
     * Get the path for the ARM file.
     *
     * @return the path for the ARM file
     */
    String getArmPath();
    
    /**
     * Get the path for the SYS file.
     *
     * @return the path for the SYS file
     */
    String getSysPath();
    
    /**
     * Get the path for the CSR simulator file.
     *
     * @return the path for the CSR simulator file
     */
    String getCsrSimulatorPath();
    
    /**
     * Get the path for the internal csr peripheral files.
     *
     * @return the path for the csr peripheral files
     */
    String getCsrPath();
    
    /**
     * Get whether support for PERIPHERAL_REGISTERS is available.
     *
     * @return whether support for PERIPHERAL_REGISTERS is available
     */
    String getHasPeripheralRegistersSvdSupport();
}
