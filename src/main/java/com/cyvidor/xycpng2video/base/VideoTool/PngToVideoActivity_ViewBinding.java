/*
 * Binds PngToVideoActivity's ten view fields, including a swipe-menu recycler list, three radio
 * buttons, a color view and its layout, and two music text views, and wires six of them to the
 * activity's onClick(View). Plain lookups fill fields only, while each clickable view is also held
 * in a private field here so unbind can detach its listener. The constructor must run once the
 * content layout exists, and unbind must be called at most once.
 */
package com.cyvidor.xycpng2video.base.VideoTool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.cyvidor.xycpng2video.R;

public class PngToVideoActivity_ViewBinding implements Unbinder {
  private PngToVideoActivity target;

  /**
   * These six fields mirror the clickable views and are the only references unbind uses to clear
   * listeners, so a new clickable view needs both a field here and matching lines in unbind.
   */
  private View bt01View;
  private View bt02View;
  private View bt03View;
  private View colorLayoutView;
  private View musicChoseView;
  private View heView;

  @UiThread
  public PngToVideoActivity_ViewBinding(PngToVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PngToVideoActivity_ViewBinding(final PngToVideoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws IllegalStateException whose message quotes the field
    // text, for example "field 'mIdTitleBar'".
    target.mIdTitleBar = Utils.findRequiredViewAsType(source, R.id.id_title_bar, "field 'mIdTitleBar'", TitleBarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_bt01, "field 'mIdBt01' and method 'onClick'");
    target.mIdBt01 = Utils.castView(view, R.id.id_bt01, "field 'mIdBt01'", RadioButton.class);
    bt01View = view;
    // All six clickable views share onClick(v), so the handler has to tell them apart by the
    // view passed in. Debouncing ignores a second click until the next main-loop pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_bt02, "field 'mIdBt02' and method 'onClick'");
    target.mIdBt02 = Utils.castView(view, R.id.id_bt02, "field 'mIdBt02'", RadioButton.class);
    bt02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_bt03, "field 'mIdBt03' and method 'onClick'");
    target.mIdBt03 = Utils.castView(view, R.id.id_bt03, "field 'mIdBt03'", RadioButton.class);
    bt03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The color view is bound as a plain View with no cast and no listener, so any view type with
    // this id is accepted.
    target.mIdColorView = Utils.findRequiredView(source, R.id.id_color_view, "field 'mIdColorView'");
    view = Utils.findRequiredView(source, R.id.id_color_layout, "field 'mIdColorLayout' and method 'onClick'");
    target.mIdColorLayout = Utils.castView(view, R.id.id_color_layout, "field 'mIdColorLayout'", LinearLayout.class);
    colorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mIdMusic is display-only here; clicks are taken only by mIdMusicChose below.
    target.mIdMusic = Utils.findRequiredViewAsType(source, R.id.id_music, "field 'mIdMusic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_music_chose, "field 'mIdMusicChose' and method 'onClick'");
    target.mIdMusicChose = Utils.castView(view, R.id.id_music_chose, "field 'mIdMusicChose'", TextView.class);
    musicChoseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_he, "field 'mBtHe' and method 'onClick'");
    target.mBtHe = Utils.castView(view, R.id.bt_he, "field 'mBtHe'", TextView.class);
    heView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local first lets the method null this.target before clearing, so a
    // second call sees null and throws instead of touching cleared fields.
    PngToVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdTitleBar = null;
    target.mRecyclerView = null;
    target.mIdBt01 = null;
    target.mIdBt02 = null;
    target.mIdBt03 = null;
    target.mIdColorView = null;
    target.mIdColorLayout = null;
    target.mIdMusic = null;
    target.mIdMusicChose = null;
    target.mBtHe = null;

    // Removing each listener breaks the view-to-activity link held by the anonymous listener that
    // captured target; the view fields are then nulled so this binding holds no views.
    bt01View.setOnClickListener(null);
    bt01View = null;
    bt02View.setOnClickListener(null);
    bt02View = null;
    bt03View.setOnClickListener(null);
    bt03View = null;
    colorLayoutView.setOnClickListener(null);
    colorLayoutView = null;
    musicChoseView.setOnClickListener(null);
    musicChoseView = null;
    heView.setOnClickListener(null);
    heView = null;
  }
}
