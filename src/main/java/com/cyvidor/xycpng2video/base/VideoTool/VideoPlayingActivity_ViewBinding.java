/*
 * Fills a VideoPlayingActivity's title bar, video player and path text fields from its view tree
 * and nulls them on unbind; nothing is clickable through this binding.
 */
package com.cyvidor.xycpng2video.base.VideoTool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.cyvidor.xycpng2video.R;

import xyz.doikki.videoplayer.player.VideoView;

public class VideoPlayingActivity_ViewBinding implements Unbinder {
  private VideoPlayingActivity target;

  @UiThread
  public VideoPlayingActivity_ViewBinding(VideoPlayingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayingActivity_ViewBinding(VideoPlayingActivity target, View source) {
    // The target is stored so unbind can clear the same activity's fields; unbind sets it to null
    // first and throws on a second call.
    this.target = target;

    // Each lookup fails with IllegalStateException if the layout lacks its id.
    target.mIdTitleBar = Utils.findRequiredViewAsType(source, R.id.id_title_bar, "field 'mIdTitleBar'", TitleBarView.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", VideoView.class);
    target.mIdPath = Utils.findRequiredViewAsType(source, R.id.id_path, "field 'mIdPath'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdTitleBar = null;
    target.mVideoPlayer = null;
    target.mIdPath = null;
  }
}
