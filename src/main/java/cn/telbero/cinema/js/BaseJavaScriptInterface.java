/*
 * Bridges a WebView page to the app. Its @JavascriptInterface methods let page script open app
 * screens, other apps, the pay page, login and the share panel through the Activity passed in.
 * They also read back the user id, the user as JSON, the session id, channel, app version, device
 * id, platform and a request signature. WebView calls these methods on its own background thread,
 * not the main thread.
 */
package cn.telbero.cinema.js;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.telbero.cinema.activity.login.LoginActivity;
import cn.telbero.cinema.activity.main.MainActivity;
import cn.telbero.cinema.activity.web.PayWebActivity;
import cn.telbero.cinema.entity.user.UserInfo;
import cn.telbero.cinema.router.manager.PumpkinHandleServiceManager;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.UMShareUtils;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

import com.google.gson.Gson;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * H5回调js接口实现类
 * */
public class BaseJavaScriptInterface {
    private static final String TAG = BaseJavaScriptInterface.class.getSimpleName();

    /**
     * Serves both as the Context for building Intents and as the screen that starts them;
     * submitSuccess also finishes it.
     */
    private Activity activity;

    public BaseJavaScriptInterface(Activity activity){
        this.activity = activity;
    }

    @JavascriptInterface
    public void jumpOtherPage(String uri){
        Log.d(TAG,"jumpOtherPage uri = " + uri);
        // Null or empty input is dropped here, so the router never receives a blank address.
        if(TextUtils.isEmpty(uri)){
            return;
        }
        // A new manager is built for each call and is given the raw uri together with the host
        // Activity.
        PumpkinHandleServiceManager pumpkinHandleServiceManager = new PumpkinHandleServiceManager();
        pumpkinHandleServiceManager.jumpPage(activity,uri);
    }

    @JavascriptInterface
    public void jumpOtherApp(String uri){
        Log.d(TAG,"jumpOtherPage uri = " + uri);
        if(TextUtils.isEmpty(uri)){
            return;
        }
        // ACTION_VIEW lets the system pick whichever installed app handles the uri's scheme; if
        // none does, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void jumpOtherApp(String uri,String downUrl,String packageName,Map params){

    }

    @JavascriptInterface
    public void goPayWebPage(){
        // The pay page address comes from shared preferences under H5_ANDROID_NEW_PAY_URL and is
        // passed on unchanged as the PAY_H5_URL extra.
        String url = SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL");
        Intent intent = new Intent(activity, PayWebActivity.class).putExtra("PAY_H5_URL", url);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void submitSuccess(){
        Log.i(TAG,"submitSuccess");
        // Sets user_is_first_start to 1 and saves it in the in-memory login singleton and then in
        // the persistent store, all before MainActivity is opened.
        UserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
        userInfo.user_is_first_start = 1;
        LoginUserManager.getInstance().setUserInfo(userInfo);
        PumpkinGlobal.getInstance().userInfoOperator.saveOrUpdateUserInfo(userInfo);
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        // Finishing removes the current page, so Back from MainActivity does not return to it.
        activity.finish();
    }

    @JavascriptInterface
    public int getUserId(){
        return UserInfoGlobal.getInstance().getUserId();
    }

    @JavascriptInterface
    public String getBeautifulSnowUser() {
        Gson gson = new Gson();
        // The user object is turned into JSON twice, once for the log and once for the returned
        // string.
        Log.d(TAG,"getBeautifulSnowUser = " + gson.toJson(LoginUserManager.getInstance().getUserInfo()));
        return gson.toJson(LoginUserManager.getInstance().getUserInfo());
    }

    @JavascriptInterface
    public String getMarking(){
        //返回当前的session key
        return SPUtils.getInstance().getString("session_id");
    }

    @JavascriptInterface
    public String getChannel(){
        PumpkinManager.getInstance();
        // The getInstance() result is discarded, and the channel is read using the static mContext
        // field.
        return AppUtil.getChannelNo(PumpkinManager.mContext);
    }

    @JavascriptInterface
    public String getAppVersion(){
        PumpkinManager.getInstance();
        return AppUtil.getVersion(PumpkinManager.mContext);
    }

    @JavascriptInterface
    public String getDeviceUUID(){
        return UserInfoGlobal.getInstance().getmDeviceId();
    }

    @JavascriptInterface
    public String getPlatform(){
        return String.valueOf(PumpkinParameters.platform);
    }

    @JavascriptInterface
    public String getSignature_Nonce(){
        return StringUtils.genNonceStr();
    }

    @JavascriptInterface
    public String getSignature_Secret(String url, String pamars){

        // Signs the page's url and params with format JSON, the current user id, a freshly
        // generated nonce in the device-id position, the app version, the key below and the
        // current time in milliseconds.
        try {
            String mSong = "YOUR_API_SIGN_KEY";
            String userId = "" + UserInfoGlobal.getInstance().getUserId();
            String deviceId = StringUtils.genNonceStr();
            PumpkinManager.getInstance();
            String appVersion = AppUtil.getVersion(PumpkinManager.mContext);
            String sign = StringUtils.apiSignature(url,pamars,"JSON",userId,deviceId,appVersion,mSong,System.currentTimeMillis(),null);
            return sign;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Any of the three caught exceptions ends here, so the page receives an empty string
        // instead of an error.
        return "";
    }

    /**
     * The page passes title, desc, iconUrl, url, and these are reordered to url, title, iconUrl,
     * desc for UMShareUtils.shareUrl.
     */
    @JavascriptInterface
    public void showShareWindow(String title, String desc, String iconUrl, String url){
        //调用分享面板
        UMShareUtils.shareUrl(activity,url,title,iconUrl,desc);
    }

    @JavascriptInterface
    public void goLogin(){
        activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("from", "js"));
    }

    @JavascriptInterface
    public String getPlatformName(){
        return "APH";
    }

}
