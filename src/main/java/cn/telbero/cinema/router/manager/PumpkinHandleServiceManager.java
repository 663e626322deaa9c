/*
 * Turns a server-defined protocol route into an Intent for RouterActivity. The parser yields a
 * target string, stored under the TO_KEY extra, and a parameter map whose entries are copied into
 * extras one by one. The three-argument jumpPage parses first; when the result is ERROR_PROTOCOL
 * and a callback exists, it calls the callback instead of starting the activity.
 */
package cn.telbero.cinema.router.manager;

import android.content.Context;
import android.content.Intent;

import cn.telbero.cinema.router.activity.RouterActivity;
import cn.telbero.cinema.router.callback.ParseErrorCallback;
import cn.telbero.cinema.utils.Log;

import com.belrafen.vcinemalibrary.notice.control.PumpkinRouterProtocolParser;

import java.util.HashMap;
import java.util.Map;

/**
 * description：外部服务点击后的跳转管理类
 */

public class PumpkinHandleServiceManager {

    private PumpkinRouterProtocolParser parser;

    public PumpkinHandleServiceManager() {
        parser = new PumpkinRouterProtocolParser();
    }

    /**
     * Recreates the parser if the field is null, but both jumpPage methods read the field directly
     * rather than through this getter.
     */
    public PumpkinRouterProtocolParser getParser() {
        if (parser == null) {
            parser = new PumpkinRouterProtocolParser();
        }
        return parser;
    }

    /**
     * 单纯的页面跳转，需要传递服务端规范好的协议路由
     */
    public void jumpPage(Context con, String url) {
        if (con == null) {
            return;
        }
        String parseProtocolString = parser.parseProtocolString(url);
        HashMap<String, String> paramsMap = parser.getProtocolParams(url);
        Intent intent = new Intent(con, RouterActivity.class);
        intent.putExtra("TO_KEY", parseProtocolString);
        if (paramsMap != null) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
                Log.d("RouterActivity", "map  " + (entry.getKey() + " ," + entry.getValue()));
            }
            Log.d("RouterActivity", paramsMap.get("id") + "");
        }
        con.startActivity(intent);
    }

    /**
     * 传递协议路由后，当解析的协议存在非法错误的情况，需要进行补救措施，或者协议发生了变化，
     * 那么需要给页面一个处理异常的回调
     */
    public void jumpPage(Context con, String url, ParseErrorCallback callback) {
        if (con == null) {
            return;
        }
        String parseProtocolString = parser.parseProtocolString(url);
        // On the success path the URL is parsed twice, here and again inside the two-argument
        // jumpPage; with a null callback, an error result still falls through to navigation.
        if (parseProtocolString.equals("ERROR_PROTOCOL") &&
                callback != null) {
            callback.onErrorCallback();
        } else {
            jumpPage(con, url);
        }
    }
}
