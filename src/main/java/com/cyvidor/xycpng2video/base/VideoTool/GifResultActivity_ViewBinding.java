/*
 * Fills a GifResultActivity's title bar, GIF image and path text fields from its view tree and
 * nulls them on unbind; no click handlers are attached, so unbinding only drops field references.
 */
package com.cyvidor.xycpng2video.base.VideoTool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.cyvidor.xycpng2video.R;

public class GifResultActivity_ViewBinding implements Unbinder {
  private GifResultActivity target;

  @UiThread
  public GifResultActivity_ViewBinding(GifResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GifResultActivity_ViewBinding(GifResultActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // view has another type, so a layout change fails here rather than later.
    target.mIdTitleBar = Utils.findRequiredViewAsType(source, R.id.id_title_bar, "field 'mIdTitleBar'", TitleBarView.class);
    target.mIdGifView = Utils.findRequiredViewAsType(source, R.id.id_gif_view, "field 'mIdGifView'", ImageView.class);
    target.mIdPath = Utils.findRequiredViewAsType(source, R.id.id_path, "field 'mIdPath'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GifResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdTitleBar = null;
    target.mIdGifView = null;
    target.mIdPath = null;
  }
}
