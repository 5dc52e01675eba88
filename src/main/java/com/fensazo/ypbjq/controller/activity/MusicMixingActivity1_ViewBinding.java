/*
 * Attaches MusicMixingActivity1's layout to its fields: the title bar and two mix-selection views.
 * It also binds two range seek bars with start, current and end labels, two volume bars with their
 * labels, two position bars and a GLSurfaceView. The two play buttons and tv_complete are both
 * fields and click sources. Each is found once, cast for its field, kept here, and given a
 * debounced listener that calls onclick. unbind nulls every field, detaches the three listeners
 * and throws if run a second time.
 */
package com.fensazo.ypbjq.controller.activity;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.view.DoubleSlideSeekBar;
import com.fensazo.ypbjq.view.MixSelectionView;

/**
 * Binds MusicMixingActivity1's views and routes the two play buttons and "complete" to onclick.
 */
public class MusicMixingActivity1_ViewBinding implements Unbinder {
    private MusicMixingActivity1 target;

    /**
     * These three hold the clickable views only so unbind can remove their listeners.
     */
    private View tvCompleteView;

    private View ivPlay1View;

    private View ivPlay2View;

    @UiThread
    public MusicMixingActivity1_ViewBinding(MusicMixingActivity1 target) {
        // The window's decor view is the search root, so the activity's content view must be set
        // beforehand.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MusicMixingActivity1_ViewBinding(final MusicMixingActivity1 target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if activity_music_mixing1 lacks an id; the message names the field.
        target.iv_title_left = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'iv_title_left'", ImageView.class);
        target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
        // The message names both the field and the method, so a missing tv_complete reports both
        // of its uses.
        view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tv_complete' and method 'onclick'");
        target.tv_complete = Utils.castView(view, R.id.tv_complete, "field 'tv_complete'", TextView.class);
        tvCompleteView = view;
        // All three listeners call the same onclick with the tapped view. A tap that arrives
        // before the previous tap's debounce reset has run is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // The typed lookup checks the layout element's class against MixSelectionView,
        // DoubleSlideSeekBar and the rest. A view of another class throws instead of being stored.
        target.mix_selection_view1 = Utils.findRequiredViewAsType(source, R.id.mix_selection_view1, "field 'mix_selection_view1'", MixSelectionView.class);
        target.mix_selection_view2 = Utils.findRequiredViewAsType(source, R.id.mix_selection_view2, "field 'mix_selection_view2'", MixSelectionView.class);
        // iv_play1 and iv_play2 are bound the same way as tv_complete: one lookup, one cast, one
        // kept reference and one listener.
        view = Utils.findRequiredView(source, R.id.iv_play1, "field 'iv_play1' and method 'onclick'");
        target.iv_play1 = Utils.castView(view, R.id.iv_play1, "field 'iv_play1'", ImageView.class);
        ivPlay1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play2, "field 'iv_play2' and method 'onclick'");
        target.iv_play2 = Utils.castView(view, R.id.iv_play2, "field 'iv_play2'", ImageView.class);
        ivPlay2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.tv_audio1 = Utils.findRequiredViewAsType(source, R.id.tv_audio1, "field 'tv_audio1'", TextView.class);
        target.tv_audio_time1 = Utils.findRequiredViewAsType(source, R.id.tv_audio_time1, "field 'tv_audio_time1'", TextView.class);
        target.tv_audio2 = Utils.findRequiredViewAsType(source, R.id.tv_audio2, "field 'tv_audio2'", TextView.class);
        target.tv_audio_time2 = Utils.findRequiredViewAsType(source, R.id.tv_audio_time2, "field 'tv_audio_time2'", TextView.class);
        target.double_seekBar1 = Utils.findRequiredViewAsType(source, R.id.double_seekBar1, "field 'double_seekBar1'", DoubleSlideSeekBar.class);
        target.double_seekBar2 = Utils.findRequiredViewAsType(source, R.id.double_seekBar2, "field 'double_seekBar2'", DoubleSlideSeekBar.class);
        target.tv_start_time1 = Utils.findRequiredViewAsType(source, R.id.tv_start_time1, "field 'tv_start_time1'", TextView.class);
        target.tv_present_time1 = Utils.findRequiredViewAsType(source, R.id.tv_present_time1, "field 'tv_present_time1'", TextView.class);
        target.tv_end_time1 = Utils.findRequiredViewAsType(source, R.id.tv_end_time1, "field 'tv_end_time1'", TextView.class);
        target.tv_start_time2 = Utils.findRequiredViewAsType(source, R.id.tv_start_time2, "field 'tv_start_time2'", TextView.class);
        target.tv_present_time2 = Utils.findRequiredViewAsType(source, R.id.tv_present_time2, "field 'tv_present_time2'", TextView.class);
        target.tv_end_time2 = Utils.findRequiredViewAsType(source, R.id.tv_end_time2, "field 'tv_end_time2'", TextView.class);
        target.volume_seek1 = Utils.findRequiredViewAsType(source, R.id.volume_seek1, "field 'volume_seek1'", SeekBar.class);
        target.volume_seek2 = Utils.findRequiredViewAsType(source, R.id.volume_seek2, "field 'volume_seek2'", SeekBar.class);
        target.seekbar1 = Utils.findRequiredViewAsType(source, R.id.seekbar1, "field 'seekbar1'", SeekBar.class);
        target.seekbar2 = Utils.findRequiredViewAsType(source, R.id.seekbar2, "field 'seekbar2'", SeekBar.class);
        target.tv_volume1 = Utils.findRequiredViewAsType(source, R.id.tv_volume1, "field 'tv_volume1'", TextView.class);
        target.tv_volume2 = Utils.findRequiredViewAsType(source, R.id.tv_volume2, "field 'tv_volume2'", TextView.class);
        // The GLSurfaceView is only stored; nothing here sets a renderer on it.
        target.glSurfaceView = Utils.findRequiredViewAsType(source, R.id.glSurfaceView, "field 'glSurfaceView'", GLSurfaceView.class);
    }

    @Override
    public void unbind() {
        MusicMixingActivity1 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that a repeated call is caught by the check
        // above.
        this.target = null;

        target.iv_title_left = null;
        target.tv_title_text = null;
        target.tv_complete = null;
        target.mix_selection_view1 = null;
        target.mix_selection_view2 = null;
        target.iv_play1 = null;
        target.iv_play2 = null;
        target.tv_audio1 = null;
        target.tv_audio_time1 = null;
        target.tv_audio2 = null;
        target.tv_audio_time2 = null;
        target.double_seekBar1 = null;
        target.double_seekBar2 = null;
        target.tv_start_time1 = null;
        target.tv_present_time1 = null;
        target.tv_end_time1 = null;
        target.tv_start_time2 = null;
        target.tv_present_time2 = null;
        target.tv_end_time2 = null;
        target.volume_seek1 = null;
        target.volume_seek2 = null;
        target.seekbar1 = null;
        target.seekbar2 = null;
        target.tv_volume1 = null;
        target.tv_volume2 = null;
        target.glSurfaceView = null;

        // Listeners go last, after every field is cleared; each view reference is dropped once its
        // listener is detached.
        tvCompleteView.setOnClickListener(null);
        tvCompleteView = null;
        ivPlay1View.setOnClickListener(null);
        ivPlay1View = null;
        ivPlay2View.setOnClickListener(null);
        ivPlay2View = null;
    }
}
