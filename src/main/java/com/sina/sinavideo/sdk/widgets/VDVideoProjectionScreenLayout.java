/*
 * A black full-screen overlay that drives casting video to another device. It inflates its own
 * layout and registers itself with the VDVideoViewController singleton as the projection-screen
 * listener. It then forwards taps, seek drags and volume presses either to the controller's ext
 * listener or out as action-only broadcasts. The controller calls back into the listener methods:
 * showProjectionScreen takes a tag that picks which controls appear, and the other callbacks
 * update the play icon, time, seek bar, rate and name. State is shared through static controller
 * fields: proScreenTag, isProjectionScreen and the other flags read by hide(). The per-instance
 * mProScreenDuration and mProScreenCurrent fields are shared too.
 */
package com.sina.sinavideo.sdk.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.VDVideoViewListeners;
import com.sina.sinavideo.sdk.widgets.dlnaplaylist.VDVideoDlnaPlayListTextView;
import com.sina.video_playersdkv2.R;

/**
 * 投屏层
 *
 */
public class VDVideoProjectionScreenLayout extends RelativeLayout implements VDVideoViewListeners.OnProjectionScreenListener, VDBaseWidget {

    private ImageView img_play;       //播放
    private ImageView img_same_account_project_screen_ok;        //同一账号投屏图片
    private ImageView img_tv_logo;
    private TextView right_text;
    private TextView play_time;  //播放时间
    private TextView tv_video_name; //视频名称
    private TextView service_phone; //服务电话
    /**
     * Both are VDVideoDlnaPlayListTextView. txt_playlist only appears when the full-screen button
     * is hidden, and txt_change_stream shows the rate passed to showProjectionScreenRate.
     */
    private VDVideoDlnaPlayListTextView txt_playlist;         //dlna 选集
    private VDVideoDlnaPlayListTextView txt_change_stream;    //dlna 切换清晰度
    private TextView txt_device;   //投影到***  这个提示
    private TextView mTipMessage;
    private RadioButton rb_left;
    private RadioButton rb_right;
    private ImageView icon_next_episode;

    private LinearLayout psLayout;
    private VDVideoFullScreenButton fullScreen;

    private ImageView volume_add;
    private ImageView volume_reduce;

    private RelativeLayout img_back;   //返回

    private SeekBar seekbar;

    private RelativeLayout layout_volume;   //声音控制layout
    private LinearLayout ll_bottom_control;  //底部控制layout

    /**
     * Read from the FullButtonVisible attribute in the two-argument constructor before init runs.
     * When true, init shows the full-screen button and hides the playlist text. When false, they
     * swap, and showProjectionScreen may reveal the playlist when there is more than one video.
     */
    private boolean mFullButtonIsVisible = true;

    private static final String TAG = "ProjectionScreenLayout";
    /**
     * 搜索设备的广播事件
     */
    public static final String SEARCH_DEVICES = "SEARCH_DEVICES";

    /**
     * 跳转到说明页的广播事件
     */
    public static final String JUMP_TO_EXPLAIN = "JUMP_TO_EXPLAIN";

    /**
     * 结束当前页面的事件
     */
    public static final String FINISH_CUREENT_ACTIVITY = "FINISH_CUREENT_ACTIVITY";

    /**
     * The what code of the countdown messages handled by handler. It only has to differ from any
     * other message sent to that handler.
     */
    public static final int TIME_START_CODE = 11111;

    /**
     * 左边按钮的事件
     */
    private OnClickListener onLeftClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each broadcast is an action-only Intent sent through Context.sendBroadcast. Whatever
            // receivers are registered for the action string react; this view does not listen for
            // it itself.
            Intent intent = new Intent(SEARCH_DEVICES);
            getContext().sendBroadcast(intent);
        }
    };

    /**
     * 右面按钮的点击事件
     */
    private OnClickListener onRightClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(JUMP_TO_EXPLAIN);
            getContext().sendBroadcast(intent);
        }
    };

    /**
     * 返回按钮的点击事件
     */
    private OnClickListener onBackCliclListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Sends the same FINISH_CUREENT_ACTIVITY action that the countdown handler sends when
            // it reaches zero.
            Intent intent = new Intent(FINISH_CUREENT_ACTIVITY);
            getContext().sendBroadcast(intent);
        }
    };

    public VDVideoProjectionScreenLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * The attribute is read before init because init decides button visibility from
     * mFullButtonIsVisible. recycle returns the TypedArray for reuse once the value is copied out.
     */
    public VDVideoProjectionScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.VDVideoProjectionScreenLayout);
        mFullButtonIsVisible = a.getBoolean(
                R.styleable.VDVideoProjectionScreenLayout_FullButtonVisible, true);
        a.recycle();
        init(context);
    }

    public VDVideoProjectionScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with a null parent, so its root's layout params are ignored; the
        // explicit MATCH_PARENT params make it fill this view.
        addView(inflater.inflate(R.layout.projectionscreen_layout, null), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(context.getResources().getColor(R.color.colorBlack));
        psLayout = (LinearLayout) findViewById(R.id.psLayout);
        img_back = (RelativeLayout)findViewById(R.id.img_back);
        ll_bottom_control = (LinearLayout) findViewById(R.id.ll_bottom_control);
        img_play = (ImageView) findViewById(R.id.img_play);
        img_same_account_project_screen_ok = (ImageView) findViewById(R.id.img_same_account_project_screen_ok);
        img_tv_logo = (ImageView) findViewById(R.id.img_tv_logo);
        seekbar = (SeekBar) findViewById(R.id.seekbar);
        layout_volume = (RelativeLayout) findViewById(R.id.layout_volume);
        volume_add = (ImageView) findViewById(R.id.volume_add);
        volume_reduce = (ImageView) findViewById(R.id.volume_reduce);
        icon_next_episode = (ImageView) findViewById(R.id.icon_next_episode);

        play_time = (TextView) findViewById(R.id.play_time);
        txt_device = (TextView) findViewById(R.id.txt_device);
        right_text = (TextView)findViewById(R.id.right_text);
        mTipMessage = (TextView) findViewById(R.id.tipMessage);
        tv_video_name = (TextView) findViewById(R.id.tv_video_name);
        service_phone = (TextView) findViewById(R.id.service_phone);
        rb_left = (RadioButton) findViewById(R.id.rb_left);
        rb_right = (RadioButton) findViewById(R.id.rb_right);
        fullScreen = (VDVideoFullScreenButton) findViewById(R.id.fullScreen);
        txt_playlist = (VDVideoDlnaPlayListTextView) findViewById(R.id.txtplaylist);
        txt_change_stream = (VDVideoDlnaPlayListTextView) findViewById(R.id.txt_change_stream);
        // The full-screen button and the playlist text are shown in the same slot as alternatives,
        // never both.
        if(!mFullButtonIsVisible ) {
            fullScreen.setVisibility(View.GONE );
            txt_playlist.setVisibility(View.VISIBLE);
        } else {
            fullScreen.setVisibility(View.VISIBLE);
            txt_playlist.setVisibility(View.GONE);
        }
        // Runs last because the listeners it installs use the views found above; registering
        // earlier would dereference null fields.
        this.registerListener();
    }

    public void registerListener() {
        // The controller is looked up again on every call, and each handler returns quietly if it
        // is null, so taps do nothing without a controller.
        VDVideoViewController controller = VDVideoViewController.getInstance(getContext());
        if (null != controller)
            controller.addOnProjectionScreenListener(this);

        img_back.setOnClickListener(onBackCliclListener);
        rb_right.setOnClickListener(new OnClickListener() {   //投影模块：右边按钮

            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {
                Log.e("ProjectionScreenLayout", "点击退出投屏按钮，查看是否有反应");

                VDVideoViewController controller = VDVideoViewController.getInstance(getContext());
                if (controller == null)
                    return;
                // proScreenTag is the last tag passed to showProjectionScreen. For example, tag 3
                // makes this button cancel, while tag 8 makes it exit.
                if (VDVideoViewController.proScreenTag < 6) {    //取消投屏
                    controller.getExtListener().notifyProScreenCancel();
                } else {                                        //退出投屏
                    controller.getExtListener().notifyProScreenExit();
                }
            }
        });

        rb_left.setOnClickListener(new OnClickListener() {    //投影模块：左边按钮

            @Override
            public void onClick(View v) {
                VDVideoViewController controller = VDVideoViewController.getInstance(getContext());
                if (controller == null)
                    return;

                //显示打开设备界面
                controller.getExtListener().notifyProScreenDevicesListener();
            }
        });

        icon_next_episode.setOnClickListener(new OnClickListener() {   //投影模块：下一集

            @Override
            public void onClick(View v) {
                VDVideoViewController controller = VDVideoViewController.getInstance(getContext());
                if (controller == null)
                    return;
                controller.getExtListener().notifyDlnaNextEpisode();
            }
        });

        txt_change_stream.setOnClickListener(new OnClickListener() {   //投影模块：切换清晰度

            @Override
            public void onClick(View v) {
                VDVideoViewController controller = VDVideoViewController.getInstance(getContext());
                if (controller == null)
                    return;
                controller.getExtListener().notifyProScreenCodeStream();
            }
        });

        img_play.setOnClickListener(new OnClickListener() {   //投影模块：播放or停止

            @Override
            public void onClick(View v) {
                VDVideoViewController controller = VDVideoViewController.getInstance(getContext());
                if (controller == null)
                    return;
                // The ImageView itself is passed so the receiving listener can act on the button
                // directly.
                controller.getExtListener().notifyProScreenPlayButtonListener(img_play);
            }
        });

        // Only touch start and touch end are forwarded, each with the bar so its progress can be
        // read. Progress changes during a drag are not forwarded.
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {    //投影模块：设置进度条

            @Override
            public void onStopTrackingTouch(SeekBar sbar) {
                VDVideoViewController controller = VDVideoViewController.getInstance(getContext());
                if (controller == null)
                    return;
                controller.getExtListener().notifyProScreenStopTrackingTouch(sbar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar sbar) {
                VDVideoViewController controller = VDVideoViewController.getInstance(getContext());
                if (controller == null)
                    return;
                controller.getExtListener().notifyProScreenStartTrackingTouch(sbar);
            }

            @Override
            public void onProgressChanged(SeekBar sbar, int sint, boolean preferences) {
            }
        });

        volume_add.setOnClickListener(new OnClickListener() {     //投影模块：调节音量，加

            @Override
            public void onClick(View v) {
                VDVideoViewController controller = VDVideoViewController.getInstance(getContext());
                if (controller == null)
                    return;
                controller.getExtListener().notifyProScreenAddVolume();
            }
        });

        volume_reduce.setOnClickListener(new OnClickListener() {    //投影模块：调节音量，减

            @Override
            public void onClick(View v) {
                VDVideoViewController controller = VDVideoViewController.getInstance(getContext());
                if (controller == null)
                    return;
                controller.getExtListener().notifyProScreenReduceVolume();
            }
        });

        right_text.setOnClickListener(onRightClickListener);
        // The empty listener makes psLayout clickable, so taps on it are consumed there instead of
        // falling through to the views beneath.
        psLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void hide() {
        VDVideoViewController.getInstance(getContext());
        // While any of these static flags is set, hide() leaves the layer as it is. Because
        // showProjectionScreen sets isProjectionScreen, hide() does nothing during casting;
        // hideProjectionScreen clears that flag and hides the layer itself.
        if (VDVideoViewController.befor_play_mobile_net || VDVideoViewController.isRevisit ||
                VDVideoViewController.netWrong || VDVideoViewController.noNetWorks || VDVideoViewController.isVip
                || VDVideoViewController.isProjectionScreen) {
        } else {
            mTipMessage.setText("");
            this.setVisibility(View.GONE);
        }
    }

    /**
     * 显示下一集按钮
     *
     * @param isShow
     */
    private void showNextButton(boolean isShow) {
        icon_next_episode.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void showProScreenDeviceName(String deviceName) {
        txt_device.setText(deviceName);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void showProjectionScreen(String warning, int tag, int videoInfoNum) {//videoInfoNum等于1时隐藏dlna下一集的按钮，否则显示
        VDVideoViewController controller;
        // A value of 1 hides the next-episode button, and every other value, including 0, shows
        // it.
        showNextButton(videoInfoNum != 1);

        // The tip is set before the null check, so the warning text updates even when the method
        // returns early without changing any other view.
        mTipMessage.setText(warning);
        controller = VDVideoViewController.getInstance(getContext());
        if (controller == null || controller.getCurrentVideo() == null) {
            Log.e("ProjectionScreenLayout", "controller == null || controller.getCurrentVideo() == null");
            return;
        }

        // For a cached video the right button is removed and the left one gets the round
        // background, leaving a single button.
        if (controller.getCurrentVideo().isCache){
            rb_right.setVisibility(View.GONE);
            rb_left.setBackgroundResource(R.drawable.round_button_bg);
        }

        // Stored statically before the switch, so rb_right's click handler reads the latest tag.
        VDVideoViewController.proScreenTag =tag;
        Log.i("OOOOP", "tag:" + tag+"warning:"+warning);
        Log.i("OOOOP", "controller.getVideoInfoNum():"+controller.getVideoInfoNum() );

        // Setting this flag makes hide() keep the layer on screen until hideProjectionScreen
        // clears it.
        VDVideoViewController.isProjectionScreen = true;
        // The switch only adjusts buttons specific to a tag; tags 0, 1 and any not listed change
        // nothing here. The block below then sets the visibility shared by each group and runs
        // after the switch, so it wins wherever both touch the same view.
        switch (tag) {
            case 0:
            case 1:
                break;
            case 2:   //隐藏左边按钮、右边按钮、隐藏tvlogo、显示同一账号投屏图片、隐藏服务电话
                rb_left.setVisibility(View.GONE);
                rb_right.setVisibility(View.GONE);
                img_tv_logo.setVisibility(View.GONE);
                img_same_account_project_screen_ok.setVisibility(View.VISIBLE);
                service_phone.setVisibility(View.GONE);
                break;
            case 3:      //左边按钮显示取消、右边按钮显示重试
                // Tag 3 only relabels the two buttons and leaves their visibility as it was.
                rb_left.setText(getContext().getResources().getString(R.string.cancel));
                rb_right.setText(getContext().getResources().getString(R.string.try_again));
                break;

            case 6:
            case 7:
            case 8:   //左边按钮显示换设备投屏，显示左右按钮
                rb_left.setText(getContext().getResources().getString(R.string.change_device_projection_screen));
                rb_left.setVisibility(View.VISIBLE);
                rb_right.setVisibility(View.VISIBLE);
                break;
            case 9:
                txt_device.setVisibility(View.VISIBLE);
                break;
            case 10:

                rb_left.setVisibility(View.GONE);
                rb_right.setVisibility(View.GONE);
                break;
            case 12:
                rb_left.setVisibility(View.GONE);
                ll_bottom_control.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Tags below 6, and tag 10, show only the tip and the service phone. Every other tag shows
        // the volume layout, and the playback controls unless it is tag 12.
        if (tag < 6 || tag == 10) {
            ll_bottom_control.setVisibility(View.GONE);
            service_phone.setVisibility(View.VISIBLE);
            layout_volume.setVisibility(View.GONE);
            txt_device.setVisibility(View.GONE);
            txt_playlist.setVisibility(View.GONE);
            // Tag 10 applies the same playlist rule as the other branch. For example, with the
            // full-screen button hidden and getVideoInfoNum() returning 3 the playlist shows, and
            // with 1 it stays hidden.
            if(tag == 10) {
                if(!mFullButtonIsVisible && controller.getVideoInfoNum() > 1) {
                    txt_playlist.setVisibility(View.VISIBLE);
                }else {
                    txt_playlist.setVisibility(View.GONE);
                }
            }
            this.setVisibility(View.VISIBLE);
        } else {
            // For example, tag 7 shows the bottom playback controls, while tag 12 keeps them
            // hidden, matching what its case did above.
            ll_bottom_control.setVisibility(tag == 12 ? View.GONE : View.VISIBLE);
            service_phone.setVisibility(View.GONE);
            layout_volume.setVisibility(View.VISIBLE);
            txt_device.setVisibility(View.VISIBLE);
            if(!mFullButtonIsVisible && controller.getVideoInfoNum() > 1) {
                txt_playlist.setVisibility(View.VISIBLE);
            }else {
                txt_playlist.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showProjectionScreenRate(String rate) {
        txt_change_stream.setText(rate);
    }

    @Override
    public void onShowPlayButtonUI(int tag) {
        Log.i("OOOOP", "tag:" + tag);
        // Tag 0 sets the play_ctrl_pause drawable and tag 1 sets play_ctrl_play; any other value
        // leaves the icon unchanged.
        if (0 == tag) {
            img_play.setImageResource(R.drawable.play_ctrl_pause);   //播放图片
        } else if (1 == tag) {
            img_play.setImageResource(R.drawable.play_ctrl_play);   //暂停/停止图片
        }

    }

    @Override
    public void onDurationTimeAndRealTime(String duration, String realTime) {

        // Both strings are shown in the order given, so "10:00" and "01:23" display as
        // "10:00/01:23".
        play_time.setText(duration + "/" + realTime);
    }

    @Override
    public void onShowSeekChange(int progress, int max) {
        // The max is set first because SeekBar clamps progress to the current max, and a smaller
        // old max would cut the new progress short.
        seekbar.setMax(max);
        seekbar.setProgress(progress);

        VDVideoViewController controller = VDVideoViewController.getInstance(getContext());
        if (controller == null)
            return;
        // Both values are scaled by 1000, so progress 30 with max 120 stores 30000 and 120000 on
        // the controller.
        controller.mProScreenDuration = max * 1000;
        controller.mProScreenCurrent = progress * 1000;
    }

    @Override
    public void hideProjectionScreen() {
        VDVideoViewController controller = VDVideoViewController.getInstance(getContext());
        if (controller == null)
            return;

        // Clearing the flag lets a later hide() call hide the layer again, provided the other
        // flags it checks are unset.
        VDVideoViewController.isProjectionScreen = false;


        mTipMessage.setText("");
        this.setVisibility(View.GONE);
    }

    @Override
    public void setVideoName(String videoName) {
        // A null name keeps the previous text, while an empty string clears it.
        if (videoName == null)
            return;
        tv_video_name.setText(videoName);

    }
    @Override
    public void reset() {

    }
    /**
     * The number of countdown ticks left; each TIME_START_CODE message takes one away.
     */
    private int timeCount = 5;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == TIME_START_CODE) {

                // Starting from 5, the fifth message brings the count to 0. If the layer is
                // visible at that point, it broadcasts FINISH_CUREENT_ACTIVITY and returns without
                // scheduling another tick. Otherwise the message is posted again one second later.
                timeCount--;
                if (timeCount == 0 && VDVideoProjectionScreenLayout.this.getVisibility() == VISIBLE) {
                    Intent intent = new Intent(FINISH_CUREENT_ACTIVITY);
                    getContext().sendBroadcast(intent);
                    return false;
                }
                handler.sendEmptyMessageDelayed(TIME_START_CODE, 1000);
            }
            // Returning true tells Handler the message was handled by this callback.
            return true;
        }
    });

}
