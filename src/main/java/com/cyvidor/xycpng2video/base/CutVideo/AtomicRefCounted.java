/*
 * Thread-safe reference count that starts at one: ref adds a holder, release drops one and calls
 * onLastRef once the count reaches zero, and reset re-arms a zero-count object for reuse.
 */
package com.cyvidor.xycpng2video.base.CutVideo;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AtomicRefCounted implements Releasable {
    private final AtomicInteger _RefCount = new AtomicInteger();

    public AtomicRefCounted() {
        _RefCount.set(1);
    }

    public void reset() {
        // Valid only after every holder has released; calling this while the count is above zero
        // fails the assertion.
        Assert.assertEquals(0, _RefCount.get());
        _RefCount.set(1);
    }

    public final void ref() {
        int newRefCount = _RefCount.incrementAndGet();
        Assert.assertGreaterThan(newRefCount, 1);
    }

    @Override
    public final void release() {
        final int newRefCount = _RefCount.decrementAndGet();
        if (newRefCount == 0) {
            onLastRef();
        } else {
            Assert.assertGreaterThan(newRefCount, 0);
        }
    }

    protected abstract void onLastRef();
}
