/*
 * Pins how FunUtils derives model, generation and feature support from an IMEI, and the
 * build-flavor constants in Utils.
 */
package com.teldalia.kt.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FunUtilsTest {

    @Test
    public void modelComesFromTheImeisTypeAllocationCode() {
        assertTrue(FunUtils.isX2("860200001234567"));
        // The seven-digit string contains the same leading digits as the accepted IMEI, yet it is
        // rejected, and so is null.
        assertFalse(FunUtils.isX2("8602000"));
        assertFalse(FunUtils.isX2(null));
        // an unknown IMEI is a plain generation-4 tracker
        assertEquals(4, FunUtils.getGeneration("359999001234567"));
        assertTrue(FunUtils.isTrackerSupportDailyPush("359999001234567"));
        assertFalse(FunUtils.isTrackerSupportUpgradeWatch("359999001234567"));
        assertEquals(3, FunUtils.getGeneration("861503001234567"));
        assertTrue(FunUtils.isV118("861181001234567"));
        assertFalse(FunUtils.isV118BJ("861180001234567"));
    }

    @Test
    public void buildFlavorIsNeitherForeignNorOdm() {
        // Fails if the build is switched to another product, a foreign-version flavor or an ODM
        // flavor.
        assertEquals("haipai", Utils.currentProducts);
        assertFalse(Utils.IS_FOREIGN_VERSION);
        assertFalse(Utils.isODM);
    }
}
