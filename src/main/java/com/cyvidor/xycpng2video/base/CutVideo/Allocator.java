/*
 * Contract for handing out values of T, reusing a given old value, and disposing of them.
 */
package com.cyvidor.xycpng2video.base.CutVideo;

public interface Allocator<T>
{
    T allocate(Recycler<T> recycler, T oldValue);

    void recycle(T oldValue);

    void release(T oldValue);
}
