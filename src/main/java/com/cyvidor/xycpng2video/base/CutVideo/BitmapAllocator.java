/*
 * Supplies ShareableBitmap objects of one fixed width and height. It reuses a passed-in old value
 * after calling reset on it, and otherwise builds a new one tied to the given recycler; release
 * calls recycle on the value's data.
 */
package com.cyvidor.xycpng2video.base.CutVideo;

public class BitmapAllocator implements Allocator<ShareableBitmap>
{
    private final int width;
    private final int height;

    public BitmapAllocator(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    @Override
    public ShareableBitmap allocate(Recycler<ShareableBitmap> recycler, ShareableBitmap oldValue)
    {
        if (oldValue != null)
        {
            // The old value is reset and handed back as-is, so its size is whatever it was built
            // with.
            oldValue.reset();
            return oldValue;
        }

        return new ShareableBitmap(recycler, width, height);
    }

    @Override
    public void recycle(ShareableBitmap oldValue)
    {

    }

    @Override
    public void release(ShareableBitmap oldValue)
    {
        oldValue.getData().recycle();
    }
}
