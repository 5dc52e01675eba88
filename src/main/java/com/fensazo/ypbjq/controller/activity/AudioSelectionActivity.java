/*
 * Lets the user pick audio items across three pager pages and collect their ids for a merge or mix
 * step. loadView reads the "pass_name" mode, resets the shared static storage list and registers
 * with EventBus. loadData then builds the tabs, cursor, fragments and pager in that order. Each
 * Message posted on the bus either appends an id to storage or asks for a refresh, and both
 * repaint the selected count and the button backgrounds. The next-step button hands storage to the
 * merge or mix screen once it holds two or more ids.
 */
package com.fensazo.ypbjq.controller.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.controller.fragment.AllAudioFragment;
import com.fensazo.ypbjq.controller.fragment.MediaLibraryFragment;
import com.fensazo.ypbjq.controller.fragment.MusicLibraryFragment;
import com.fensazo.ypbjq.model.bean.Message;
import com.fensazo.ypbjq.utils.MusicUtils;
import com.fensazo.ypbjq.utils.base.BaseActivity;
import com.fensazo.ypbjq.view.adapter.MFragmentPagerAdapter;
import com.fensazo.ypbjq.view.weight.SelectedDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音频选择
 */
public class AudioSelectionActivity extends BaseActivity {
    @BindView(R.id.tv_title_text)
    TextView tv_title_text;//标题
    @BindView(R.id.iv_title_left)
    ImageView iv_title_left;//返回
    @BindView(R.id.picture_text)
    TextView pictureTextView;
    @BindView(R.id.movie_text)
    TextView movieTextView;
    @BindView(R.id.music_text)
    TextView musicTextView;
    @BindView(R.id.vPager)
    ViewPager mViewPager;
    @BindView(R.id.cursor)
    ImageView cursor;
    @BindView(R.id.ll_selected)
    LinearLayout ll_selected;//选择栏
    @BindView(R.id.tv_not_selected)
    TextView tv_not_selected;//查看已选择
    @BindView(R.id.tv_next_step)
    TextView tv_next_step;//下一步
    /**
     * Pages in pager order: media library, music library, all audio. Tab indexes 0 to 2 map to
     * these positions.
     */
    private ArrayList<Fragment> fragmentArrayList;
    private FragmentManager fragmentManager;
    /**
     * Start x of the cursor, always 0 here, used as the origin when leaving page 0.
     */
    private int offset = 0;
    /**
     * Page that was selected before the current onPageSelected call; the listener reads it to pick
     * the animation's start x and then overwrites it.
     */
    private int currIndex = 0;
    private int bmpW;
    /**
     * x of the cursor at page 1 and page 2, set in InitImageView before any page change can be
     * handled.
     */
    private int position_one;
    private int position_two;
    /**
     * Public and static, so the list is reachable through the class itself; it holds ids in the
     * order they arrived and can hold the same id more than once.
     */
    public static ArrayList<Integer> storage;//存储容器
    private String stringExtra;//页面名称
    @Override
    protected int loadLayoutID() {
        return R.layout.activity_audio_selection;
    }

    @Override
    protected void loadView() {
        // A new list is made each time the view loads, so every opening of this screen starts with
        // no selection.
        storage = new ArrayList<>();
        storage.clear();
        // The caller has to supply "pass_name"; only "音乐合并" and "音乐混合" show the selection bar and
        // lead anywhere from the next-step button.
        stringExtra = getIntent().getStringExtra("pass_name");
        tv_title_text.setText("音频选择");//标题设置
        setStatuBar(R.color.theme_color, false);//设置状态栏
        iv_title_left.setOnClickListener(view -> {
            finish();
        });
        if (stringExtra.equals("音乐合并")||stringExtra.equals("音乐混合")) {
            ll_selected.setVisibility(View.VISIBLE);//选择栏
        }else {
            ll_selected.setVisibility(View.GONE);//选择栏
        }
        // Registration here pairs with the unregister in onDestroy, so getdata only receives
        // events while the activity exists.
        EventBus.getDefault().register(this);//注册Eventbus 接收音频选择
    }

    @Override
    protected void loadData() {
        // InitFragment must run before InitViewPager, which hands its list and manager to the
        // adapter; InitImageView must run before any page change, because the listener needs the
        // slot positions.
        InitTextView();
        InitImageView();
        InitFragment();
        InitViewPager();
    }

    /**
     * Portrait is requested on every resume when another orientation is set; the cursor slots were
     * computed once from the screen width at load time.
     */
    @Override
    protected void onResume() {
        //设置横竖屏
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
        MusicUtils.SaveMusic(AudioSelectionActivity.this);//全局搜索保存音频数据
    }

    /**
     * EventBus接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getdata(Message message) {
        if (message.getType() == 1) {
            if (storage == null) {
                storage = new ArrayList<>();
            }
            // There is no duplicate check, so posting the same id twice counts it twice.
            storage.add(message.getId());
            if (storage.size() > 0) {
                tv_not_selected.setText("查看已选择（" + storage.size() + "）");
                tv_not_selected.setBackgroundResource(R.drawable.btn_choose_blue);//发光
                tv_next_step.setBackgroundResource(R.drawable.btn_choose_blue);//发光
            } else {
                tv_not_selected.setText("暂未选择");
                tv_not_selected.setBackgroundResource(R.drawable.btn_choose_hui);
                tv_next_step.setBackgroundResource(R.drawable.btn_choose_hui);
            }
        } else if (message.getType() == 2) {
            if (storage == null) {
                storage = new ArrayList<>();
            }
            if (storage.size() > 0) {
                tv_not_selected.setText("查看已选择（" + storage.size() + "）");
                tv_not_selected.setBackgroundResource(R.drawable.btn_choose_blue);//发光
                tv_next_step.setBackgroundResource(R.drawable.btn_choose_blue);//发光
            } else {
                tv_not_selected.setText("暂未选择");
                tv_not_selected.setBackgroundResource(R.drawable.btn_choose_hui);
                tv_next_step.setBackgroundResource(R.drawable.btn_choose_hui);
            }
        }
    }

    /**
     * Bound to the two bottom buttons only, so the default branch throws for any other id.
     */
    @OnClick({R.id.tv_not_selected, R.id.tv_next_step})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_not_selected://查看已选择
                // With nothing selected the click is ignored and no dialog opens.
                if (storage.size() > 0) {
                    SelectedDialog selectedDialog = new SelectedDialog(this, storage);
                    selectedDialog.show();
                }
                break;
            case R.id.tv_next_step://下一步
                if (storage != null) {
                    // Fewer than two ids shows a toast and stays here. With two or more, the mode
                    // picks the target screen, storage goes along as "pass_data", and this
                    // activity finishes so that back does not return to it. A mode other than the
                    // two known ones leaves the click without effect.
                    if (storage.size() >= 2) {
                        if (stringExtra.equals("音乐合并")) {
                            Intent intent = new Intent(this, AudioMergingActivity.class);
                            intent.putExtra("pass_name", stringExtra);
                            intent.putIntegerArrayListExtra("pass_data", storage);
                            startActivity(intent);
                            finish();
                        } else if (stringExtra.equals("音乐混合")) {
                            Intent intent = new Intent(this, MusicMixingActivity1.class);
                            intent.putExtra("pass_name", stringExtra);
                            intent.putIntegerArrayListExtra("pass_data", storage);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        ToastUtils.showLongToast("最少选择2个音频");
                    }
                } else {
                    ToastUtils.showLongToast("请先选择音乐");
                }
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    private void InitTextView() {
        // Each tab only moves the pager; colours and cursor follow from MyOnPageChangeListener.
        pictureTextView.setOnClickListener(new MyOnClickListener(0));
        movieTextView.setOnClickListener(new MyOnClickListener(1));
        musicTextView.setOnClickListener(new MyOnClickListener(2));
    }

    private void InitViewPager() {
        // An offscreen limit of 1 keeps the neighbouring pages alive while swiping between them.
        mViewPager.setAdapter(new MFragmentPagerAdapter(fragmentManager, fragmentArrayList));
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(0);
        resetTextViewTextColor();
        // The listener is attached only after setCurrentItem, so the first tab's white colour is
        // set here by hand.
        pictureTextView.setTextColor(getResources().getColor(R.color.white));
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    private void InitImageView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // The cursor is a third of the screen wide, one slot per page. For example, 1080 px gives a
        // cursor width of 360, position_one = 360 and position_two = 720.
        bmpW = screenW / 3;
        setBmpW(cursor, bmpW);
        offset = 0;
        // position_one uses floating division and position_two doubles it. For 1000 px that gives
        // 333 and 666, while the cursor width is also 333.
        position_one = (int) (screenW / 3.0);
        position_two = position_one * 2;
    }

    private void InitFragment() {
        fragmentArrayList = new ArrayList<Fragment>();
        fragmentArrayList.add(new MediaLibraryFragment());
        fragmentArrayList.add(new MusicLibraryFragment());
        fragmentArrayList.add(new AllAudioFragment());
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * Only the width is changed; the rest of the cursor's layout params stay as inflated.
     */
    private void setBmpW(ImageView imageView, int length) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = length;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Sends the pager to a fixed page index given at construction.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(index);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int arg0) {
            Animation animation = null;
            switch (arg0) {
                case 0:
                    if (currIndex == 1) {
                        animation = new TranslateAnimation(position_one, 0, 0, 0);
                        resetTextViewTextColor();
                        pictureTextView.setTextColor(getResources().getColor(R.color.white));
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(position_two, 0, 0, 0);
                        resetTextViewTextColor();
                        pictureTextView.setTextColor(getResources().getColor(R.color.white));
                    }
                    break;
                case 1:
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(offset, position_one, 0, 0);
                        resetTextViewTextColor();
                        movieTextView.setTextColor(getResources().getColor(R.color.white));
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(position_two, position_one, 0, 0);
                        resetTextViewTextColor();
                        movieTextView.setTextColor(getResources().getColor(R.color.white));
                    }
                    break;
                case 2:
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(offset, position_two, 0, 0);
                    } else if (currIndex == 1) {
                        animation = new TranslateAnimation(position_one, position_two, 0, 0);
                    }
                    resetTextViewTextColor();
                    musicTextView.setTextColor(getResources().getColor(R.color.white));
                    break;
            }
            // currIndex is updated only after the start x has been read from it.
            currIndex = arg0;
            // Fill-after keeps the cursor drawn at the end x, since the animation does not move
            // its layout position.
            animation.setFillAfter(true);
            animation.setDuration(300);
            cursor.startAnimation(animation);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    /**
     * Puts all three tabs back to the unselected colour before one of them is set white.
     */
    private void resetTextViewTextColor() {
        pictureTextView.setTextColor(getResources().getColor(R.color.main_top_tab_color));
        movieTextView.setTextColor(getResources().getColor(R.color.main_top_tab_color));
        musicTextView.setTextColor(getResources().getColor(R.color.main_top_tab_color));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销EventBus
        EventBus.getDefault().unregister(this);
    }
}
