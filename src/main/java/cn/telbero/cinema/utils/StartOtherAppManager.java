package cn.telbero.cinema.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import cn.telbero.cinema.R;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import java.util.List;

/**
 * 启动不同protocol的app
 */

public class StartOtherAppManager {

    private static String TAG = StartOtherAppManager.class.getSimpleName();

    public static final String PROTOCOL_HTTP = "http://";             //协议:http
    public static final String PROTOCOL_HTTPS = "https://";           //协议:https
    public static final String PROTOCOL_FTP = "ftp://";               //协议:ftp
    public static final String PROTOCOL_OTHER = "other://";           //除必须的三种协议(http,https,ftp)之外的协议

    /**
     * 判断是否是需要启动第三方app的URL，即除了http，https，ftp的scheme
     * @param url http://www.host.example/
     *            or
     *            vupsplayer://item?movie_id=6384
     * @return true是第三方app的scheme
     * 根据url判断是否是“http”、“https”、“ftp”的scheme
     */
    public static boolean isSchemeProtocol(String url) {
        // Null or empty becomes "", which matches none of the prefixes, so the method returns true
        // for it.
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        return !url.startsWith(PROTOCOL_HTTP) && !url.startsWith(PROTOCOL_HTTPS) && !url.startsWith(PROTOCOL_FTP);
    }


    /**
     * 跳转第三方app页面
     * @param context
     * @param url like "vupsplayer://item?movie_id=6384"
     * @return true成功jump
     */
    public static boolean startOtherApp(Context context, String url) {
        // This check runs first because isSchemeProtocol alone would treat an empty URL as a
        // scheme link.
        if(TextUtils.isEmpty(url)) {
            return false;
        }

        if (!isSchemeProtocol(url)) {
            Log.i(TAG, "startOtherApp url is http or https or ftp!!!!");
            return false;
        }

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // isAppInstalled returns true in each of its branches, so the exception handling around
        // startActivity is what turns an unhandled scheme into false.
        if (isAppInstalled(context, intent)) {

            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                ExceptionErrorCollectManager.getInstance().collectError(e);

                ToastUtil.showToast(context.getString(R.string.app_check_failed), 2000);
                return false;
            }

        } else {
            ToastUtil.showToast(context.getString(R.string.app_check_failed), 2000);
            Log.i(TAG, "startOtherApp isInstall is false");
            return false;
        }
    }

    /**
     * 判断app是否安装，查询失败时只记录日志，仍返回true
     * scheme: vupsplayer://item?movie_id=6384
     */
    private static boolean isAppInstalled(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null){
            // MATCH_DEFAULT_ONLY limits the query to activities that accept the DEFAULT category,
            // which implicit startActivity calls require.
            List<ResolveInfo> list = packageManager
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list != null && list.size() > 0) {
                return true;
            }else {
                Log.i(TAG, "isInstall list isNull!");
                return true;
            }
        }else {
            Log.i(TAG, "isInstall ps isNull");
            return true;
        }
    }
}
