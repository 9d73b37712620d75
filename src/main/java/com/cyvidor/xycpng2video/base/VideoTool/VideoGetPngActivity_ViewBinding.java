/*
 * Fills a VideoGetPngActivity's title bar and grid view fields from its view tree and nulls both
 * on unbind, which may run only once.
 */
package com.cyvidor.xycpng2video.base.VideoTool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.cyvidor.xycpng2video.R;

public class VideoGetPngActivity_ViewBinding implements Unbinder {
  private VideoGetPngActivity target;

  @UiThread
  public VideoGetPngActivity_ViewBinding(VideoGetPngActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoGetPngActivity_ViewBinding(VideoGetPngActivity target, View source) {
    this.target = target;

    // Either lookup throws IllegalStateException quoting the field text if its id is missing from
    // the layout or its view is not of the requested type.
    target.mIdTitleBar = Utils.findRequiredViewAsType(source, R.id.id_title_bar, "field 'mIdTitleBar'", TitleBarView.class);
    target.mIdGridview = Utils.findRequiredViewAsType(source, R.id.id_gridview, "field 'mIdGridview'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoGetPngActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdTitleBar = null;
    target.mIdGridview = null;
  }
}
