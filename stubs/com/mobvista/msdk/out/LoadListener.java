// Stand-in for the Mobvista SDK's app-wall load listener (no member is called).
package com.mobvista.msdk.out;

import java.io.Serializable;

public interface LoadListener extends Serializable {
}
