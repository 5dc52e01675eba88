/*
 * Finds MainActivity's banner and the twelve tool entry views in the given root. It stores the
 * banner and the music_tailoring image in fields, and attaches one debounced listener per entry
 * that passes the clicked view to onclick. Eleven entries have no field, so the binding holds each
 * found view itself only to detach its listener later. unbind nulls the two fields, detaches all
 * twelve listeners and refuses to run twice, since it clears target on its first call.
 */
package com.fensazo.ypbjq.controller.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.ypbjq.R;
import com.youth.banner.Banner;

/**
 * Binds MainActivity's banner and routes the twelve tool entries to onclick, which opens the
 * screen Model_Main maps the clicked id to.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Each of the twelve View fields below keeps one entry's view for unbind; all are null again
     * after unbind.
     */
    private View musicTailoringView;

    private View musicExtractionView;

    private View audioRecordingView;

    private View musicLabelView;

    private View musicMergingView;

    private View musicMixingView;

    private View fadeInOutView;

    private View formatConverterView;

    private View extractAccompanimentView;

    private View listenAndRecordView;

    private View blankAudioView;

    private View personalCenterView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // With no explicit root the decor view is searched, so activity_main must be set as
        // content first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // Every id must be in activity_main; findRequiredView throws naming the field or method.
        target.mainBanner = Utils.findRequiredViewAsType(source, R.id.main_banner, "field 'mainBanner'", Banner.class);
        // music_tailoring is both a field and a click source. It is looked up once, cast to
        // ImageView for the field and kept in musicTailoringView.
        view = Utils.findRequiredView(source, R.id.music_tailoring, "field 'music_tailoring' and method 'onclick'");
        target.music_tailoring = Utils.castView(view, R.id.music_tailoring, "field 'music_tailoring'", ImageView.class);
        musicTailoringView = view;
        // onclick receives the tapped view, so one handler serves all twelve entries, told apart
        // by that view. The debouncing base drops a tap that arrives before the previous tap's
        // reset has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // From here on each entry is bound by method only. A missing id throws with the message
        // "method 'onclick'", naming the handler rather than a field.
        view = Utils.findRequiredView(source, R.id.music_extraction, "method 'onclick'");
        musicExtractionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.audio_recording, "method 'onclick'");
        audioRecordingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.music_label, "method 'onclick'");
        musicLabelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.music_merging, "method 'onclick'");
        musicMergingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.music_mixing, "method 'onclick'");
        musicMixingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fade_in_out, "method 'onclick'");
        fadeInOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.format_converter, "method 'onclick'");
        formatConverterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.extract_accompaniment, "method 'onclick'");
        extractAccompanimentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.listen_and_record, "method 'onclick'");
        listenAndRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.blank_audio, "method 'onclick'");
        blankAudioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_center, "method 'onclick'");
        personalCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws because the first already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the banner and music_tailoring were stored in the activity, so only they are nulled
        // there; the other eleven entries live only in this binding.
        target.mainBanner = null;
        target.music_tailoring = null;

        // Each listener is set to null before its view reference is dropped, so the views no
        // longer keep the anonymous listeners, and through them the activity, alive.
        musicTailoringView.setOnClickListener(null);
        musicTailoringView = null;
        musicExtractionView.setOnClickListener(null);
        musicExtractionView = null;
        audioRecordingView.setOnClickListener(null);
        audioRecordingView = null;
        musicLabelView.setOnClickListener(null);
        musicLabelView = null;
        musicMergingView.setOnClickListener(null);
        musicMergingView = null;
        musicMixingView.setOnClickListener(null);
        musicMixingView = null;
        fadeInOutView.setOnClickListener(null);
        fadeInOutView = null;
        formatConverterView.setOnClickListener(null);
        formatConverterView = null;
        extractAccompanimentView.setOnClickListener(null);
        extractAccompanimentView = null;
        listenAndRecordView.setOnClickListener(null);
        listenAndRecordView = null;
        blankAudioView.setOnClickListener(null);
        blankAudioView = null;
        personalCenterView.setOnClickListener(null);
        personalCenterView = null;
    }
}
