/*
 * Shows a paged pre-login screen of four bundled background images with indicator dots, and
 * buttons that open LoginActivity either as a free trial or as a normal login. onCreate reads the
 * intent extras, wires the buttons, then getConfig fills the drawable list and calls
 * RequestManager.conf. Only when that request succeeds are the pager and its dots built, so
 * pointViews stays null until then. Page changes move the selected dot and write an action log
 * chosen by multifunctionType. Back needs two presses within two seconds, tracked by exitPending
 * and reset by ExitHandler, and the second press runs app-wide cleanup and ends the process.
 */
package cn.telbero.cinema.activity.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.activity.moviecache.adapter.VpAdapter;
import cn.telbero.cinema.application.PumpkinApplication;
import cn.telbero.cinema.entity.config.ConfigEntity;
import cn.telbero.cinema.entity.config.ConfigResult;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.utils.DataUtils;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.vclog.VCLogGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.utils.ExecutorUtils;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MultifunctionActivity extends PumpkinBaseActivity
		implements ViewPager.OnPageChangeListener, View.OnClickListener
{
	private ViewPager viewPager;

	/**
	 * 引导图片资源
	 */
	private ArrayList<ImageView> pageViews;

	private ImageView bgImage;

	String[] labels = null;

	// 底部小点图片
	private ImageView[] pointViews;
	//点所在布局
	private LinearLayout pointLayout;
	/**
	 * 记录当前选中位置
	 */
	private int currentPage = 0;
	private String backgroundUrl;
	
	/**
	 * Taken from the MULTIFUNCTION_TYPE extra, 0 when absent. 0 logs L7 on page change; 1 logs P5
	 * on page change and P4 on exit.
	 */
	private int multifunctionType = 0;
	
	/**
	 * True only when the launching intent carried session_error, which triggers a toast in
	 * readIntentExtras.
	 */
	boolean sessionError;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_choice_login);
		Log.e("TestPay", "MultifunctionActivity-------->onCreate");
		getSwipeBackLayout().setEnableGesture(false);
		readIntentExtras();
		bgImage = (ImageView) findViewById(R.id.image_bg);
		viewPager = (ViewPager) findViewById(R.id.multifunction_ViewPager);
		pointLayout = (LinearLayout) findViewById(R.id.multifunction_point);
		Button btn_free_trial = findViewById(R.id.btn_free_trial);
		// 登录按钮
		RelativeLayout rl_login = (RelativeLayout) findViewById(R.id.rl_login);
		TextView btn_login = findViewById(R.id.btn_login);
		btn_free_trial.setOnClickListener(this);
		rl_login.setOnClickListener(this);
		//进入页面默认选中登录按钮
		btn_login.setFocusable(true);
		btn_login.setFocusableInTouchMode(true);
		btn_login.requestFocus();
		backgroundUrl = SPUtils.getInstance().getString("PRE_LOGIN_BACKGROUND_IAMGE_URL");
		btn_free_trial.setText(R.string.pre_login_button_free_trial);
		btn_login.setText(R.string.pre_login_button);

		// Called last because its success callback uses viewPager and pointLayout, which must
		// already be assigned above.
		getConfig();
	}

	private void initViewPager() {
		ViewPager.LayoutParams mParams = new ViewPager.LayoutParams();
		pageViews = new ArrayList<ImageView>();
		// Builds one full-bleed page per drawable. Glide uses the application context and shows
		// multifunction_bg both while loading and on error.
		for (int i = 0; i < drawables.size(); i++) {
			ImageView mImageView = new ImageView(this);
			mImageView.setLayoutParams(mParams);

			RequestOptions options = new RequestOptions();
			options.placeholder(R.drawable.multifunction_bg)
					.error(R.drawable.multifunction_bg);

			Glide.with(PumpkinApplication.getInstance())
					.load(drawables.get(i))
					.apply(options)
					.into(mImageView);
			mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			pageViews.add(mImageView);
		}
		VpAdapter adapter = new VpAdapter(pageViews);
		viewPager.setAdapter(adapter);
		// Registers this activity so onPageSelected keeps the dots in step with the visible page.
		viewPager.setOnPageChangeListener(this);
	}
	/**
	 * 初始化底部小点
	 */
	private void initPoints() {
		// The width and margins are raw pixels, so each dot occupies 50 + 11 + 11 = 72 px, and
		// four dots span 288 px.
		LinearLayout.LayoutParams mParams1 = new LinearLayout.LayoutParams(
				50,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		//设置小点的左右间距
		mParams1.setMargins(11, 0, 11, 0);
		pointViews = new ImageView[drawables.size()];
		for (int i = 0; i < drawables.size(); i++) {
			ImageView point = new ImageView(this);
			point.setLayoutParams(mParams1);
			point.setImageResource(R.drawable.point_select);
			// Only the first dot starts selected, matching page 0 that the pager shows first.
			if (i == 0) {
				point.setSelected(true);
			} else {
				point.setSelected(false);
			}
			pointViews[i] = point;
			pointLayout.addView(pointViews[i]);
		}
	}

	/**
	 * 读取启动参数，会话失效时弹出提示
	 * */
	private void readIntentExtras()
	{
		multifunctionType = getIntent().getIntExtra("MULTIFUNCTION_TYPE", 0);

		sessionError = getIntent().getBooleanExtra("session_error", false);

		if (sessionError)
		{
			ToastUtil.showToast(getResources().getString(R.string.session_error), 3000);
		}
	}

	@Override
	protected boolean isNeedProjectScreenDoingBtn()
	{
		return false;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_free_trial:
				Log.i("", "multifunction_type=========>" + multifunctionType);
				Intent intent = new Intent(MultifunctionActivity.this, LoginActivity.class);
				// The free-trial path passes LOGIN_TYPE 1, while the login path below starts
				// LoginActivity with no extra.
				intent.putExtra("LOGIN_TYPE",1);
				startActivity(intent);
				VCLogGlobal.getInstance().setActionLog("E2");
				break;

			case R.id.rl_login:
				startActivity(new Intent(MultifunctionActivity.this, LoginActivity.class));
				VCLogGlobal.getInstance().setActionLog("E1");
				break;

			default:
				break;
		}
	}

	@Override
	public void onBackPressed()
	{
		// First press shows the tip, sets the flag and schedules its reset in 2000 ms. A second
		// press before that reset skips this block and shuts down. For example, presses at 0 ms
		// and 1500 ms exit, but presses at 0 ms and 2500 ms only show the tip twice.
		if(!exitPending)
		{
			ToastUtil.cancelToast();
			ToastUtil.showToast(R.string.exit_tip,2000);
			exitPending = true;
			exitHandler.sendEmptyMessageDelayed(WHAT_EXIT_CONFIRM,2000);
			return;
		}

		VCLogGlobal.getInstance().release(MultifunctionActivity.this);
		PumpkinApplication.StopAllActivity();
		if(multifunctionType == 1)
		{
			VCLogGlobal.getInstance().setActionLog("P4");
		}
		// getInstance runs before the static mMQTT field is read below.
		PumpkinGlobal.getInstance();
		//退出mqtt
		// The client is made only once a user signs in or the network changes, so it can still be
		// null here.
		if (PumpkinGlobal.mMQTT != null)
		{
			PumpkinGlobal.mMQTT.disConnectMqtt();
		}
		//退出友盟StatService
		try
		{
			MobclickAgent.onKillProcess(this);
			PumpkinGlobal.getInstance().setAutoLighting(PumpkinGlobal.getInstance().mIsAutoLighting);
			// Blocks up to 300 ms for the shared pool to finish. An interruption is printed, and
			// shutdown still continues with the steps after the catch.
			ExecutorUtils.getPool().awaitTermination(300,TimeUnit.MILLISECONDS);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		DataUtils.getEndDownloadLogData();
		SPUtils.getInstance().deleteData("Main_FROM_PAGE");
		// The process ends only after all the cleanup above has run.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}

	@Override
	public void onPageSelected(int arg0)
	{
		if(multifunctionType == 0)
		{
			VCLogGlobal.getInstance().setActionLog("L7");
		}else if (multifunctionType == 1)
		{
			VCLogGlobal.getInstance().setActionLog("P5");
		}


		// Only the dot at the selected index is marked, and currentPage updates only on that
		// match. For example, with four dots and page 2, dots 0, 1 and 3 are cleared.
		for (int i = 0; i < pointViews.length; i++) {
			if (arg0 == i) {
				currentPage = arg0;
				pointViews[i].setSelected(true);
			}else {
				pointViews[i].setSelected(false);
			}
		}
	}

	/**
	 * 退出程序时的标志
	 */
	private boolean exitPending = false;
	/**
	 * Message code posted by onBackPressed and handled by ExitHandler to end the two-second exit
	 * window.
	 */
	private static final int WHAT_EXIT_CONFIRM = 1;//退出提示


	public void getConfig(){

		// These four local images are always added before the request, so the pages never depend
		// on the network response content.
		drawables.add(getResources().getDrawable(R.drawable.login_bg01));
		drawables.add(getResources().getDrawable(R.drawable.login_bg02));
		drawables.add(getResources().getDrawable(R.drawable.login_bg03));
		drawables.add(getResources().getDrawable(R.drawable.login_bg04));


		// On failure nothing is built, so the pager has no adapter and no dots are added.
		RequestManager.conf(new ObserverCallback() {
			@Override
			public void onSuccess(BaseEntity result) {
				onConfigLoaded((ConfigResult) result);
			}

			@Override
			public void onFailed(String result) {
			}

			public void onConfigLoaded(ConfigResult configResult){
				Log.i("4444","configResult.error_code:"+configResult.error_code);
				ConfigEntity config = configResult.content;
				initViewPager();
				// A single image gets no dots; with the four images added above, the dots are
				// always built.
				if(drawables.size() != 1) {
					initPoints();
				}
			}

		});
	}


	/**
	 * Created with the activity, so getConfig can append to it during onCreate. Each call to
	 * getConfig adds four more entries.
	 */
	private List<Drawable> drawables = new ArrayList<>();

	@Override
	protected boolean isSupportSwipeBack() {
		return false;
	}

	private ExitHandler exitHandler = new ExitHandler(MultifunctionActivity.this);

	/**
	 * Holds the activity through a WeakReference and ignores messages once it is gone or
	 * finishing.
	 */
	private class ExitHandler extends Handler{
		private WeakReference<MultifunctionActivity> activityRef;
		public ExitHandler(MultifunctionActivity activity)
		{
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg)
		{
			MultifunctionActivity activity = activityRef.get();
			if (null != activity && !activity.isFinishing())
			{
				super.handleMessage(msg);
				switch (msg.what)
				{
					case WHAT_EXIT_CONFIRM:
						// Closes the exit window, so the next back press shows the tip again
						// instead of exiting.
						exitPending = false;
						break;
				}
			}
		}
	}
}
