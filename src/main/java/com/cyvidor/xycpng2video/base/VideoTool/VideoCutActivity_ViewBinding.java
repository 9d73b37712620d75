/*
 * Fills a VideoCutActivity's title bar, video player, range seek bar, progress text and horizontal
 * list fields from its view tree, and nulls all five on unbind. There are no click bindings, so
 * unbind only drops references; it throws IllegalStateException if the binding is already cleared.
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
import com.cyvidor.xycpng2video.View.HorizontalListView;
import com.cyvidor.xycpng2video.View.RangeSeekBar;

import xyz.doikki.videoplayer.player.VideoView;

public class VideoCutActivity_ViewBinding implements Unbinder {
  private VideoCutActivity target;

  @UiThread
  public VideoCutActivity_ViewBinding(VideoCutActivity target) {
    // Searches from the window decor view, so this form only works after the activity has set its
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCutActivity_ViewBinding(VideoCutActivity target, View source) {
    this.target = target;

    target.mIdTitleBar = Utils.findRequiredViewAsType(source, R.id.id_title_bar, "field 'mIdTitleBar'", TitleBarView.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", VideoView.class);
    target.mIdRangeSeekbar = Utils.findRequiredViewAsType(source, R.id.id_range_seekbar, "field 'mIdRangeSeekbar'", RangeSeekBar.class);
    target.mIdProgress = Utils.findRequiredViewAsType(source, R.id.id_progress, "field 'mIdProgress'", TextView.class);
    target.mIdHorListview = Utils.findRequiredViewAsType(source, R.id.id_hor_listview, "field 'mIdHorListview'", HorizontalListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled, which is what makes a
    // repeat call fail fast.
    VideoCutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdTitleBar = null;
    target.mVideoPlayer = null;
    target.mIdRangeSeekbar = null;
    target.mIdProgress = null;
    target.mIdHorListview = null;
  }
}
