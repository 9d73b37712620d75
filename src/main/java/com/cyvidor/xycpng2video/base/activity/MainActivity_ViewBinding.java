/*
 * Connects MainActivity's view fields to views found in a layout, sends clicks on five of them to
 * the activity's onViewClicked, and undoes all of it in unbind. The constructors look up each
 * required view by id and assign it to the activity. The five clickable views are also kept in
 * this object's own fields, so unbind can remove their listeners. unbind works only once: a second
 * call throws IllegalStateException, because target is already null by then.
 */
package com.cyvidor.xycpng2video.base.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.cyvidor.xycpng2video.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131755313;

  private View view2131755314;

  private View view2131755316;

  private View view2131755319;

  private View view2131755320;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so every lookup covers the activity's whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when no view has this id or the view is of another type. The
    // quoted string names the field in that failure's message.
    target.mIdTitleBar = Utils.findRequiredViewAsType(source, R.id.id_title_bar, "field 'mIdTitleBar'", TitleBarView.class);
    target.mIdGridview = Utils.findRequiredViewAsType(source, R.id.id_gridview, "field 'mIdGridview'", GridView.class);
    target.mIdLogo = Utils.findRequiredViewAsType(source, R.id.id_logo, "field 'mIdLogo'", ImageView.class);
    // The view is first found untyped so the same object can be cast into the activity field and
    // also kept here for later listener removal.
    view = Utils.findRequiredView(source, R.id.id_bt_quetion, "field 'mIdBtQuetion' and method 'onViewClicked'");
    target.mIdBtQuetion = Utils.castView(view, R.id.id_bt_quetion, "field 'mIdBtQuetion'", LinearLayout.class);
    view2131755313 = view;
    // Each of the five listeners forwards the clicked view to the same onViewClicked, which
    // receives the view that was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIdVersion = Utils.findRequiredViewAsType(source, R.id.id_version, "field 'mIdVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_bt_update, "field 'mIdBtUpdate' and method 'onViewClicked'");
    target.mIdBtUpdate = Utils.castView(view, R.id.id_bt_update, "field 'mIdBtUpdate'", LinearLayout.class);
    view2131755314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIdServerText = Utils.findRequiredViewAsType(source, R.id.id_server_text, "field 'mIdServerText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_server, "field 'mIdServer' and method 'onViewClicked'");
    target.mIdServer = Utils.castView(view, R.id.id_server, "field 'mIdServer'", LinearLayout.class);
    view2131755316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mIdServerLine is stored as a plain View with no cast, so it accepts any view type.
    target.mIdServerLine = Utils.findRequiredView(source, R.id.id_server_line, "field 'mIdServerLine'");
    view = Utils.findRequiredView(source, R.id.id_private, "field 'mIdPrivate' and method 'onViewClicked'");
    target.mIdPrivate = Utils.castView(view, R.id.id_private, "field 'mIdPrivate'", LinearLayout.class);
    view2131755319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_bt_exit, "field 'mIdBtExit' and method 'onViewClicked'");
    target.mIdBtExit = Utils.castView(view, R.id.id_bt_exit, "field 'mIdBtExit'", TextView.class);
    view2131755320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIdLeft = Utils.findRequiredViewAsType(source, R.id.id_left, "field 'mIdLeft'", LinearLayout.class);
    target.mIdDrawlayout = Utils.findRequiredViewAsType(source, R.id.id_drawlayout, "field 'mIdDrawlayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A null target means unbind already ran, so the second call is rejected rather than clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields drops its references to the layout's views.
    target.mIdTitleBar = null;
    target.mIdGridview = null;
    target.mIdLogo = null;
    target.mIdBtQuetion = null;
    target.mIdVersion = null;
    target.mIdBtUpdate = null;
    target.mIdServerText = null;
    target.mIdServer = null;
    target.mIdServerLine = null;
    target.mIdPrivate = null;
    target.mIdBtExit = null;
    target.mIdLeft = null;
    target.mIdDrawlayout = null;

    // Each listener is detached before its view reference is dropped, because every listener keeps
    // a reference to the activity through target.
    view2131755313.setOnClickListener(null);
    view2131755313 = null;
    view2131755314.setOnClickListener(null);
    view2131755314 = null;
    view2131755316.setOnClickListener(null);
    view2131755316 = null;
    view2131755319.setOnClickListener(null);
    view2131755319 = null;
    view2131755320.setOnClickListener(null);
    view2131755320 = null;
  }
}
