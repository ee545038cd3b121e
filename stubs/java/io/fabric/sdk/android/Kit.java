// Stand-in for Fabric's io.fabric.sdk.android.Kit (crash reporting SDK): a kit handed to
// Fabric.with, which does nothing here.
package io.fabric.sdk.android;

/**
 * A Fabric SDK component.
 */
public abstract class Kit {
}
