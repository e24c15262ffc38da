// Stand-in for the Mobvista SDK's ad frame (no member is called).
package com.mobvista.msdk.out;

public class Frame {
}
