/*
 * Wires ten clickable views of a fragment's layout, ids ll1 through ll10, to the fragment's single
 * onclick(View) method, and removes that wiring on unbind. The constructor looks up each view in
 * the given root and installs a listener that forwards the clicked view itself, so onclick has to
 * branch on the view's id. The views are kept in fields only so unbind can reach them again, and
 * unbind may run at most once.
 */
package com.fensazo.ypbjq.controller.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.ypbjq.R;

public class MusicLibraryFragment_ViewBinding implements Unbinder {
    /**
     * Receives the clicks; unbind sets it to null, which also marks the bindings as already
     * cleared.
     */
    private MusicLibraryFragment target;

    /**
     * The constructor either fills all ten or throws, so unbind never meets a null here on its
     * first call.
     */
    private View ll1View;
    private View ll2View;
    private View ll3View;
    private View ll4View;
    private View ll5View;
    private View ll6View;
    private View ll7View;
    private View ll8View;
    private View ll9View;
    private View ll10View;

    public MusicLibraryFragment_ViewBinding(final MusicLibraryFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws instead of returning null when the id is missing from source,
        // and the description string names the bound method in the message. A layout lacking any
        // of the ten ids therefore fails here.
        view = Utils.findRequiredView(source, R.id.ll1, "method 'onclick'");
        ll1View = view;
        // Butterknife's debouncing listener drops further clicks on any debounced view until a
        // runnable it posts to the view's queue re-enables it, so a quick double tap reaches
        // onclick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll2, "method 'onclick'");
        ll2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll3, "method 'onclick'");
        ll3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll4, "method 'onclick'");
        ll4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll5, "method 'onclick'");
        ll5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll6, "method 'onclick'");
        ll6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll7, "method 'onclick'");
        ll7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll8, "method 'onclick'");
        ll8View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll9, "method 'onclick'");
        ll9View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll10, "method 'onclick'");
        ll10View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws rather than passing silently, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Each anonymous listener captures target, so removing it stops a view that outlives the
        // fragment from keeping the fragment reachable or forwarding clicks to it.
        ll1View.setOnClickListener(null);
        ll1View = null;
        ll2View.setOnClickListener(null);
        ll2View = null;
        ll3View.setOnClickListener(null);
        ll3View = null;
        ll4View.setOnClickListener(null);
        ll4View = null;
        ll5View.setOnClickListener(null);
        ll5View = null;
        ll6View.setOnClickListener(null);
        ll6View = null;
        ll7View.setOnClickListener(null);
        ll7View = null;
        ll8View.setOnClickListener(null);
        ll8View = null;
        ll9View.setOnClickListener(null);
        ll9View = null;
        ll10View.setOnClickListener(null);
        ll10View = null;
    }
}
