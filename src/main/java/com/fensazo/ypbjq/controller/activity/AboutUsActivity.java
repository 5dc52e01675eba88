/*
 * Shows a title bar whose text comes from the caller's "pass_name" extra and whose back arrow
 * closes the screen. loadData then fills the icon, label and version views from the running
 * package's own metadata.
 */
package com.fensazo.ypbjq.controller.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.utils.base.BaseActivity;

/**
 * 关于我们
 * The app's icon, name and version, all read from the PackageManager.
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(R.id.iv_title_left)
    ImageView iv_title_left;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_app_name)
    TextView tv_app_name;
    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected int loadLayoutID() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void loadView() {
        setStatuBar(R.color.theme_color, false);
        // The title is whatever the opening screen passes as "pass_name". With no extra, setText
        // gets null and the title shows empty.
        tv_title_text.setText(getIntent().getStringExtra("pass_name"));
        iv_title_left.setOnClickListener(view -> finish());
    }

    @Override
    protected void loadData() {
        PackageManager packageManager = getPackageManager();
        ApplicationInfo applicationInfo = getApplicationInfo();
        iv_icon.setImageDrawable(applicationInfo.loadIcon(packageManager));
        tv_app_name.setText(applicationInfo.loadLabel(packageManager));
        // getPackageInfo with flags 0 is enough to read versionName. If it throws, the version
        // view keeps the text the layout gave it.
        try {
            String versionName = packageManager.getPackageInfo(getPackageName(), 0).versionName;
            tv_version.setText("版本号：" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
