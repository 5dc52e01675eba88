/*
 * Home screen. It makes the status bar transparent, registers itself with Model_Main as a
 * MainListener, fills a banner from the ads held by DataSaveUtils, and shows a privacy dialog
 * while the agreement flag is unset. Every tool button shares one click handler, which asks
 * Model_Main for the data and the target class for the tapped id and hands both to OpenActivity.
 */
package com.fensazo.ypbjq.controller.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.interfaces.MainListener;
import com.fensazo.ypbjq.model.Model_Main;
import com.fensazo.ypbjq.utils.GlideImageLoader;
import com.fensazo.ypbjq.utils.base.BaseActivity;
import com.fensazo.ypbjq.view.weight.PrivacyPolicyDialog;
import com.youth.banner.Banner;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements MainListener {
    /**
     * Made visible only when initBanner collects at least one ad image; otherwise it keeps the
     * visibility set in the layout.
     */
    @BindView(R.id.main_banner)
    Banner mainBanner;
    @BindView(R.id.music_tailoring)
    ImageView music_tailoring;

    /**
     * Filled in ad order by initBanner and then handed to the banner as its image list.
     */
    private ArrayList<String> headPicture = new ArrayList<>(); //首页轮播图地址集合


    @Override
    protected int loadLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void loadView() {
        //透明状态栏,5.0以上系统状态栏透明
        Window window = getWindow();
        // On API 21 and up the bar becomes transparent and the content is laid out under it. On
        // API 19–20 the translucent flag is used instead. Older versions keep the default bar.
        int version = Build.VERSION.SDK_INT;
        //透明状态栏
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
            //5.0及以上
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
        } else if (version >= Build.VERSION_CODES.KITKAT) {
            //5.0以下
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Registers this activity so Model_Main can report back through onSucess.
        Model_Main.getInstance(this).getMainListen(this);
    }

    @Override
    protected void loadData() {
        initBanner();//广告轮播
        // 未同意隐私政策时弹出，不同意则退出
        if (!SpUtils.getInstance().getBoolean("agreement")) {
            PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(this);
            privacyPolicyDialog.setOnCenterClickListener((dialog, view) -> {
                if (view.getId() == R.id.sa_disagree) {
                    finish();
                }
            });
            privacyPolicyDialog.show();
        }
    }

    @OnClick({
            R.id.music_extraction,
            R.id.audio_recording,
            R.id.music_label,
            R.id.music_merging,
            R.id.music_mixing,
            R.id.fade_in_out,
            R.id.format_converter,
            R.id.extract_accompaniment,
            R.id.listen_and_record,
            R.id.blank_audio,
            R.id.personal_center,
            R.id.music_tailoring,

    })
    public void onclick(View view) {
        // The same view id drives both lookups, so Model_Main must map each listed id to matching
        // data and a matching class.
        OpenActivity(this, Model_Main.getInstance(this).PassData(view.getId()), Model_Main.getInstance(this).GoToActivityClass(view.getId()));
    }


    /**
     * 首页轮播
     */
    private void initBanner() {
        // The size is read once, and each index fetches the list again from DataSaveUtils; the
        // list must not shrink during the loop.
        int size = DataSaveUtils.getInstance().getAllAds().size();
        for (int i = 0; i < size; i++) {
            String img = DataSaveUtils.getInstance().getAllAds().get(i).getImg();
            headPicture.add(img);
        }
        if (headPicture != null) {
            if (headPicture.size() > 0) {
                mainBanner.setVisibility(View.VISIBLE);
            }
        }

        mainBanner.setImageLoader(new GlideImageLoader());
        mainBanner.setImages(headPicture);
        // Each image stays on screen for 2000 ms before the banner moves on.
        mainBanner.setDelayTime(2000);//轮播时间
        mainBanner.start();
    }

    @Override
    public void onSucess(String response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

    }
}
