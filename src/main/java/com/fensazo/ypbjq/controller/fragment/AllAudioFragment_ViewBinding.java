/*
 * Connects AllAudioFragment's annotated fields to views in its layout and routes taps on tv_search
 * to onclick. The constructor must run after the layout exists. unbind reverses it once.
 */
package com.fensazo.ypbjq.controller.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.ypbjq.R;

public class AllAudioFragment_ViewBinding implements Unbinder {
  private AllAudioFragment target;

  private View tvSearchView;

  /**
   * Each required lookup throws, naming the field, if the id is absent from source.
   */
  public AllAudioFragment_ViewBinding(final AllAudioFragment target, View source) {
    this.target = target;

    View view;
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onclick'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    tvSearchView = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tv_scan_position = Utils.findRequiredViewAsType(source, R.id.tv_scan_position, "field 'tv_scan_position'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllAudioFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
    target.tv_search = null;
    target.tv_scan_position = null;
    target.recyclerView = null;

    // The listener holds target, so removing it drops the last reference this binding keeps.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
