/*
 * Checks the WeChat client and registers the app id from params[0] off the main thread. Back on
 * the main thread, it closes the base activity's progress dialog and shows a toast when the check
 * or the registration failed. Nothing after params[0] is read here.
 */
package cn.telbero.cinema.request;

import android.app.Activity;
import android.os.AsyncTask;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：把网页给出的订单交给微信客户端。
 * 参数依次为 应用标识、预支付单、签名方式（国际版为 下单地址、令牌、时间戳），第一个参数用来注册微信。
 * 客户端未安装或注册失败时，提示并结束等待框，订单保持未支付。
 */
public class WeChatPayTask extends AsyncTask<String, Void, Boolean> {

    private static final String TAG = WeChatPayTask.class.getSimpleName();

    private final Activity activity;

    public WeChatPayTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // With no params, a null app id is passed on.
        String appId = params != null && params.length > 0 ? params[0] : null;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, false);
        // The client must be both installed and support the API, otherwise false.
        if (!api.isWXAppInstalled() || !api.isWXAppSupportAPI()) {
            Log.i(TAG, "wechat client not installed");
            return false;
        }
        // This result becomes sent in onPostExecute.
        return api.registerApp(appId);
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        // On a finishing page no dialog is dismissed and no toast is shown.
        if (activity.isFinishing()) {
            return;
        }
        if (activity instanceof PumpkinBaseActivity) {
            ((PumpkinBaseActivity) activity).dismissProgressDialog();
        }
        // doInBackground only returns non-null values, so unboxing here cannot throw.
        if (!sent) {
            ToastUtil.showToast(R.string.pay_wx_check_noins_failed, 2000);
        }
    }
}
