/*
 * Binds a VideoToGifActivity's title bar, add-source image, start button and video player, sending
 * clicks on the image and button to the activity's shared onClick(View). The two clickable views
 * are also held here so unbind can remove their listeners; afterwards the activity fields and
 * these references are null, and a second unbind throws.
 */
package com.cyvidor.xycpng2video.base.VideoTool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.cyvidor.xycpng2video.R;

import xyz.doikki.videoplayer.player.VideoView;

public class VideoToGifActivity_ViewBinding implements Unbinder {
  private VideoToGifActivity target;

  /**
   * Only clickable views are stored here; the player and title bar need no cleanup beyond nulling
   * the activity's fields.
   */
  private View srcAddView;
  private View btStartView;

  @UiThread
  public VideoToGifActivity_ViewBinding(VideoToGifActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoToGifActivity_ViewBinding(final VideoToGifActivity target, View source) {
    this.target = target;

    View view;
    target.mIdTitleBar = Utils.findRequiredViewAsType(source, R.id.id_title_bar, "field 'mIdTitleBar'", TitleBarView.class);
    view = Utils.findRequiredView(source, R.id.id_src_add, "field 'mIdSrcAdd' and method 'onClick'");
    target.mIdSrcAdd = Utils.castView(view, R.id.id_src_add, "field 'mIdSrcAdd'", ImageView.class);
    srcAddView = view;
    // Debouncing drops a repeat click until the main thread runs its reset, so a quick double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_start, "field 'mBtStart' and method 'onClick'");
    target.mBtStart = Utils.castView(view, R.id.bt_start, "field 'mBtStart'", TextView.class);
    btStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoToGifActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdTitleBar = null;
    target.mIdSrcAdd = null;
    target.mBtStart = null;
    target.mVideoPlayer = null;

    // Clearing listeners drops the anonymous classes that captured target, so the views no longer
    // keep the activity reachable.
    srcAddView.setOnClickListener(null);
    srcAddView = null;
    btStartView.setOnClickListener(null);
    btStartView = null;
  }
}
