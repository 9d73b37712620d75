/*
 * Contract for objects whose holders call release when they are finished with them.
 */
package com.cyvidor.xycpng2video.base.CutVideo;

/**
 * 实现该接口即可释放
 */
public interface Releasable
{
    void release();
}
