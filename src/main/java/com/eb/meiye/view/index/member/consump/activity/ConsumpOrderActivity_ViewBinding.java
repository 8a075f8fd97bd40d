/*
 * Binds the activity's view fields to views found by id under a given root and clears them again
 * on unbind. The one-argument constructor uses the window's decor view as the root. Each lookup is
 * required, so a missing id or a wrong view type fails at bind time and names the field. unbind
 * works once: it drops target first, so a second call throws IllegalStateException.
 */
package com.eb.meiye.view.index.member.consump.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.meiye.R;

public class ConsumpOrderActivity_ViewBinding implements Unbinder {
  private ConsumpOrderActivity target;

  public ConsumpOrderActivity_ViewBinding(ConsumpOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConsumpOrderActivity_ViewBinding(ConsumpOrderActivity target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // line is bound as a plain View, so no type check applies to it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConsumpOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvNum = null;
    target.line = null;
    target.tv = null;
    target.recyclerView = null;
  }
}
