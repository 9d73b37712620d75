/*
 * Looks up the title bar, video player and range slider in a VideoClipActivity's view tree and
 * stores them in its fields, then clears those fields again on unbind. The constructor must run
 * after the activity's layout is set, and unbind may be called only once.
 */
package com.cyvidor.xycpng2video.base.CutVideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.cyvidor.xycpng2video.R;

import xyz.doikki.videoplayer.player.VideoView;

public class VideoClipActivity_ViewBinding implements Unbinder {
  private VideoClipActivity target;

  @UiThread
  public VideoClipActivity_ViewBinding(VideoClipActivity target) {
    // Uses the window's decor view as the search root, so every id below must be in the content
    // the activity has already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoClipActivity_ViewBinding(VideoClipActivity target, View source) {
    this.target = target;

    target.mIdTitleBar = Utils.findRequiredViewAsType(source, R.id.id_title_bar, "field 'mIdTitleBar'", TitleBarView.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", VideoView.class);
    target.mVideoRangeSlider = Utils.findRequiredViewAsType(source, R.id.video_range_slider, "field 'mVideoRangeSlider'", VideoRangeSlider.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoClipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdTitleBar = null;
    target.mVideoPlayer = null;
    target.mVideoRangeSlider = null;
  }
}
