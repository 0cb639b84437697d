// Stand-in for the unserved Fabric SDK (io.fabric.sdk.android.Kit): the base of what
// Fabric.with(...) is given, here just a marker type.
package io.fabric.sdk.android;

public abstract class Kit {
}
