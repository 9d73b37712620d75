/*
 * Callback that takes back a value once its holder is done with it, so it can be reused.
 */
package com.cyvidor.xycpng2video.base.CutVideo;

public interface Recycler<T>
{
    void recycle(T releasable);
}
