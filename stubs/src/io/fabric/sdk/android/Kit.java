// Stand-in for io.fabric.sdk.android.Kit (Fabric): the kind of module Fabric.with takes.
package io.fabric.sdk.android;

public abstract class Kit {
}
