/*
 * Holds one permission name string as a constant, grouped under a nested permission class.
 */
package com.cyvidor.xycpng2video;

public final class Manifest {
    public static final class permission {
        public static final String TT_PANGOLIN = "com.cyvidor.xycpng2video.openadsdk.permission.TT_PANGOLIN";
    }
}
