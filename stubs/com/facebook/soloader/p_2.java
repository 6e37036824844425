// Stand-in for ML Kit's code scanner pipeline, placed by R8 in SoLoader's package (minified): P is the
// task its failures go to.
package com.facebook.soloader;

public final class p_2 {
    public j5.i_2 P;
}
