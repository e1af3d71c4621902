/*
 * Exposes Main.PreferenceSetup's preference migration as a concrete service class without changes.
 */
package com.zalridex.apps.halloween;

public class HalloweenService extends Main.PreferenceSetup
{
}
