// Stand-in for the Mobvista SDK's app-wall listener type (no member is called).
package com.mobvista.msdk.out;

public interface AppWallViewNoMoreDateListener {
}
