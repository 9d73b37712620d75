/*
 * Reference-counted base that keeps the Recycler a subclass can hand itself back to when its last
 * reference is released.
 */
package com.cyvidor.xycpng2video.base.CutVideo;

public abstract class AtomicShareable<T> extends AtomicRefCounted
{
    protected final Recycler<T> _Recycler;

    public AtomicShareable(Recycler<T> recycler)
    {
        _Recycler = recycler;
    }

    @Override
    protected abstract void onLastRef();
}
