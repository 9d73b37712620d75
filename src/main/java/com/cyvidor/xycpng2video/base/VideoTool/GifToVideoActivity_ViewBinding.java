/*
 * Binds a GifToVideoActivity's title bar, add-source image, start button and video player, and
 * routes clicks on the two tappable views to the activity's single onClick(View). The listener
 * views are kept in their own fields so unbind can detach them after the activity fields are
 * cleared; unbind throws if called a second time.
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

public class GifToVideoActivity_ViewBinding implements Unbinder {
  private GifToVideoActivity target;

  private View srcAddView;
  private View btStartView;

  @UiThread
  public GifToVideoActivity_ViewBinding(GifToVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GifToVideoActivity_ViewBinding(final GifToVideoActivity target, View source) {
    this.target = target;

    View view;
    target.mIdTitleBar = Utils.findRequiredViewAsType(source, R.id.id_title_bar, "field 'mIdTitleBar'", TitleBarView.class);
    // findRequiredView followed by castView is used instead of one typed lookup because the raw
    // view is also needed as the click target and stored below.
    view = Utils.findRequiredView(source, R.id.id_src_add, "field 'mIdSrcAdd' and method 'onClick'");
    target.mIdSrcAdd = Utils.castView(view, R.id.id_src_add, "field 'mIdSrcAdd'", ImageView.class);
    srcAddView = view;
    // The listener captures target, so it keeps the activity reachable until unbind removes it;
    // onClick must check the view's id to tell the two buttons apart.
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
    GifToVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdTitleBar = null;
    target.mIdSrcAdd = null;
    target.mBtStart = null;
    target.mVideoPlayer = null;

    srcAddView.setOnClickListener(null);
    srcAddView = null;
    btStartView.setOnClickListener(null);
    btStartView = null;
  }
}
