/*
 * Binds SoundRecordingActivity's layout views into its fields and routes clicks from six of them
 * to its onclick method, using ButterKnife's runtime helpers. Views with click handling are kept
 * in fields of this class so unbind can detach their listeners. Views without click handling are
 * only assigned to the activity. unbind clears every field it set and every listener it attached,
 * and it works only once.
 */
package com.fensazo.ypbjq.controller.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ibbhub.mp3recorderlib.SpectrumView;
import com.fensazo.ypbjq.R;

public class SoundRecordingActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind so a second unbind can be detected.
     */
    private SoundRecordingActivity target;

    /**
     * This field and the five below keep the clickable views so unbind can remove their listeners
     * after the activity's fields are cleared.
     */
    private View ivDisView;

    private View ivSaveView;

    private View llResetView;

    private View llStartEndView;

    private View llPlayStopView;

    private View llChooseMusicView;

    @UiThread
    public SoundRecordingActivity_ViewBinding(SoundRecordingActivity target) {
        // With no source view given, lookups search the activity's whole window through its decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SoundRecordingActivity_ViewBinding(final SoundRecordingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception that quotes this description if R.id.iv_dis is
        // missing from the layout, so a layout change that drops an id breaks binding straight
        // away.
        view = Utils.findRequiredView(source, R.id.iv_dis, "field 'iv_dis' and method 'onclick'");
        // castView checks the type, so a layout that declares this id as something other than an
        // ImageView fails here with the same kind of descriptive error.
        target.iv_dis = Utils.castView(view, R.id.iv_dis, "field 'iv_dis'", ImageView.class);
        ivDisView = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so
        // one tap reaches onclick once even if it repeats.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onclick'");
        target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
        ivSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // These views only need field assignment; findRequiredViewAsType does the lookup and the
        // type check in one call.
        target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
        target.tv_start_end = Utils.findRequiredViewAsType(source, R.id.tv_start_end, "field 'tv_start_end'", TextView.class);
        target.tv_play_stop = Utils.findRequiredViewAsType(source, R.id.tv_play_stop, "field 'tv_play_stop'", TextView.class);
        target.tv_choose_music = Utils.findRequiredViewAsType(source, R.id.tv_choose_music, "field 'tv_choose_music'", TextView.class);
        target.iv_reset = Utils.findRequiredViewAsType(source, R.id.iv_reset, "field 'iv_reset'", ImageView.class);
        target.iv_start_end = Utils.findRequiredViewAsType(source, R.id.iv_start_end, "field 'iv_start_end'", ImageView.class);
        target.iv_play_stop = Utils.findRequiredViewAsType(source, R.id.iv_play_stop, "field 'iv_play_stop'", ImageView.class);
        target.iv_choose_music = Utils.findRequiredViewAsType(source, R.id.iv_choose_music, "field 'iv_choose_music'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_reset, "field 'll_reset' and method 'onclick'");
        target.ll_reset = Utils.castView(view, R.id.ll_reset, "field 'll_reset'", LinearLayout.class);
        llResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // The start/pause control, which drives the activity's recording state, gets the same
        // debounced routing as the other controls.
        view = Utils.findRequiredView(source, R.id.ll_start_end, "field 'll_start_end' and method 'onclick'");
        target.ll_start_end = Utils.castView(view, R.id.ll_start_end, "field 'll_start_end'", LinearLayout.class);
        llStartEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_play_stop, "field 'll_play_stop' and method 'onclick'");
        target.ll_play_stop = Utils.castView(view, R.id.ll_play_stop, "field 'll_play_stop'", LinearLayout.class);
        llPlayStopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_choose_music, "field 'll_choose_music' and method 'onclick'");
        target.ll_choose_music = Utils.castView(view, R.id.ll_choose_music, "field 'll_choose_music'", LinearLayout.class);
        llChooseMusicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // spectrum_view must be the library's SpectrumView, since the activity calls its start and
        // stop.
        target.spectrum_view = Utils.findRequiredViewAsType(source, R.id.spectrum_view, "field 'spectrum_view'", SpectrumView.class);
        target.timerView = Utils.findRequiredViewAsType(source, R.id.timerView, "field 'timerView'", TextView.class);
        target.tv_miaoshu = Utils.findRequiredViewAsType(source, R.id.tv_miaoshu, "field 'tv_miaoshu'", TextView.class);
    }

    @Override
    public void unbind() {
        SoundRecordingActivity target = this.target;
        // A second unbind throws instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_dis = null;
        target.iv_save = null;
        target.tv_reset = null;
        target.tv_start_end = null;
        target.tv_play_stop = null;
        target.tv_choose_music = null;
        target.iv_reset = null;
        target.iv_start_end = null;
        target.iv_play_stop = null;
        target.iv_choose_music = null;
        target.ll_reset = null;
        target.ll_start_end = null;
        target.ll_play_stop = null;
        target.ll_choose_music = null;
        target.spectrum_view = null;
        target.timerView = null;
        target.tv_miaoshu = null;

        // Detaching the listeners stops the views from calling into the activity once it has been
        // unbound.
        ivDisView.setOnClickListener(null);
        ivDisView = null;
        ivSaveView.setOnClickListener(null);
        ivSaveView = null;
        llResetView.setOnClickListener(null);
        llResetView = null;
        llStartEndView.setOnClickListener(null);
        llStartEndView = null;
        llPlayStopView.setOnClickListener(null);
        llPlayStopView = null;
        llChooseMusicView.setOnClickListener(null);
        llChooseMusicView = null;
    }
}
