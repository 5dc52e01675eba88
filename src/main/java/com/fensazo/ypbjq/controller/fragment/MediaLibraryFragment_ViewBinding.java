/*
 * Butter Knife binding that fills MediaLibraryFragment's list and filter-box fields from the
 * inflated layout and clears them on unbind. findRequiredViewAsType throws if either view is
 * missing or of another type.
 */
package com.fensazo.ypbjq.controller.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensazo.ypbjq.R;

public class MediaLibraryFragment_ViewBinding implements Unbinder {
  private MediaLibraryFragment target;

  public MediaLibraryFragment_ViewBinding(MediaLibraryFragment target, View source) {
    this.target = target;

    target.rv_all_audio = Utils.findRequiredViewAsType(source, R.id.rv_all_audio, "field 'rv_all_audio'", RecyclerView.class);
    target.mClearEditText = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'mClearEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    MediaLibraryFragment target = this.target;
    // target is nulled below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_all_audio = null;
    target.mClearEditText = null;
  }
}
