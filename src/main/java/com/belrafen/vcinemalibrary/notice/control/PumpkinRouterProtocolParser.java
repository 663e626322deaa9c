/*
 * Maps a routing string to a numeric page code. parseProtocolString lets a string that
 * StringUtils.isNum accepts through unchanged, and otherwise requires a URI with scheme "pumpkin"
 * and host "belrafen.cn". resolveRoute then looks the URI path up in pathToProtocolCode and, on a
 * miss, looks up the value of the "hint" query parameter, which getProtocolParams cuts from the
 * raw string and parseParams splits into a map. Rejected input in parseProtocolString comes back
 * as the ERROR_PROTOCOL string rather than null. The nested Constants class holds both the path
 * strings used as switch labels and the codes they map to, and the parser keeps no state between
 * calls.
 */
package com.belrafen.vcinemalibrary.notice.control;

import android.util.Log;

import com.belrafen.vcinemalibrary.utils.StringUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

/**
 * There are no instance fields, only static constants, so the result of each call depends on its
 * arguments alone.
 */
public class PumpkinRouterProtocolParser {

    /**
     * 异常时返回的字符串
     */
    public static final String ERROR_PROTOCOL = "ERROR_PROTOCOL";

    /**
     * Log的Tag
     */
    private static final String LOG_TAG = PumpkinRouterProtocolParser.class.getSimpleName();

    /**
     * 协议路由Host
     */
    private static final String HOST = "belrafen.cn";

    /**
     * 协议路由Scheme
     */

    private static final String SCHEME = "pumpkin";

    /**
     * 解析协议跳转地址和返回路由的对应关系
     * @param protocolString 上个页面服务端返回的协议跳转路由
     * @return 当前页面协议路由
     */
    public String parseProtocolString(String protocolString) {
        // Null is turned away here, before isNum or new URI see it; new URI(null) throws
        // NullPointerException, which the catch below would not handle.
        if (protocolString != null) {
            /** 如果协议部分是数字,那么直接返回 */
            if (StringUtils.isNum(protocolString)) {
                // A numeric string counts as a ready page code and skips the scheme and host
                // check, e.g. "640001" comes back as "640001".
                return protocolString;
            }
            try {
                // Text that is not valid URI syntax, such as a string containing a space, throws
                // URISyntaxException here and ends in ERROR_PROTOCOL below.
                URI uri = new URI(protocolString);
                String scheme = uri.getScheme();
                String host = uri.getHost();
                String path = uri.getPath();
                if (scheme != null && scheme.equals(SCHEME) && host != null && host.equals(HOST)) {
                    // The whole string is passed along with the path because the hint fallback in
                    // resolveRoute needs the query part.
                    return resolveRoute(protocolString,path);
                } else {
                    return ERROR_PROTOCOL;
                }
            } catch (URISyntaxException e) {
                // A syntax error ends the same way as a wrong scheme or host, so a caller sees one
                // ERROR_PROTOCOL value for every kind of rejection.
                return ERROR_PROTOCOL;
            }
        } else {
            return ERROR_PROTOCOL;
        }
    }

    /**
     * 解析路由
     *
     * @param protocolString  完整的协议路由字符串
     * @param path            路由的path
     */
    private String resolveRoute(String protocolString, String path) {
        // The first try is the path itself, e.g. "/user/profile" gives "640001"; an unknown path
        // such as "/x" gives ERROR_PROTOCOL and leads to the hint lookup.
        String protocolCode = pathToProtocolCode(path);
        // pathToProtocolCode never returns null, so equals on its result cannot throw.
        if (protocolCode.equals(ERROR_PROTOCOL)) {
            /** 解析出来的协议Code在本地跳转匹配中没有找到,再查看参数中是否含有hint参数 */
            HashMap<String, String> params = getProtocolParams(protocolString);
            // getProtocolParams repeats the scheme and host check that parseProtocolString has
            // already passed for this same string, so a map is expected here; null is still
            // handled and gives ERROR_PROTOCOL.
            if (params != null) {
                protocolCode = pathToProtocolCode(params.get("hint"));
            } else {
                protocolCode = ERROR_PROTOCOL;
            }
        }
        return protocolCode;
    }

    /**
     * path协议路由转换为TO部分Code
     *
     * @param path 协议路由
     */
    private String pathToProtocolCode(String path) {
        // Logs the input at debug level on every call, null included.
        Log.d(LOG_TAG, " protocol解析之前 " + path);
        // This check is needed before the switch, since switching on a null String throws
        // NullPointerException.
        if (path == null) {
            return ERROR_PROTOCOL;
        }
        // 数字形式的路由不会匹配下面任何case，原样返回
        String code = StringUtils.isNum(path) ? path : ERROR_PROTOCOL;
        // String cases compare the whole string with equals, so "/user/" or "/USER" match nothing
        // and no prefix counts. A path that no case matches keeps the value set just above: the
        // path itself when isNum accepts it, else ERROR_PROTOCOL. Case labels must be distinct
        // constants, so adding a Constants path equal to an existing one stops the switch from
        // compiling.
        switch (path) {
            // This case matches only text equal to ERROR_PROTOCOL itself and maps it to the home
            // code "61". A path from a URI with a host starts with "/" or is empty, so this text
            // can only arrive as a hint value.
            case ERROR_PROTOCOL:
                code = Constants.TO_MAIN;
                break;
            // 影片 1
            case Constants.MOVIE_MOVIE_DETAIL:
                code = Constants.TO_MOVIE;
                break;
            // 剧集 2
            case Constants.MOVIE_EPISODE_DETAIL:
                code = Constants.TO_EPISODE;
                break;
            // 外链，跳转相应的 web 页面 41 / 42
            case Constants.LINKS_WEB_NEED_LOGIN:
                code = Constants.TO_WEB_NEED_LOGIN;
                break;
            case Constants.LINKS_WEB_NOT_NEED_LOGIN:
                code = Constants.TO_WEB_NOT_NEED_LOGIN;
                break;
            // 预览 75
            case Constants.MOVIE_PREVIEW_VIDEO:
                code = Constants.TO_PREVIEW_VIDEO;
                break;
            // 预告 76
            case Constants.MOVIE_TRAILER_VIDEO:
                code = Constants.TO_TRAILER_VIDEO;
                break;
            // 观影 77
            case Constants.MOVIE_COMMENT_DETAIL:
                code = Constants.TO_COMMENT_DETAIL;
                break;
            // 消息（主页） 78
            case Constants.MSG:
                code = Constants.TO_MSG;
                break;
            // Each "/index" form is an alias that yields the same code as its base path; "/msg"
            // and "/msg/index" both give "78".
            case Constants.MSG_INDEX:
                code = Constants.TO_MSG;
                break;
            // 消息 3
            case Constants.MSG_NOTIFY:
                code = Constants.TO_MESSAGE;
                break;
                case Constants.MSG_NOTIFY_INDEX:
                code = Constants.TO_MESSAGE;
                break;
            // 消息-系统- 30001
            case Constants.MSG_NOTIFY_SYSTEM:
                code = Constants.TO_SYSTEM_MSG;
                break;
            case Constants.MSG_NOTIFY_SYSTEM_INDEX:
                code = Constants.TO_SYSTEM_MSG;
                break;
            // 消息-评论-30002
            case Constants.MSG_NOTIFY_COMMENT:
                code = Constants.TO_COMMENT_ME_MSG;
                break;
            case Constants.MSG_NOTIFY_COMMENT_INDEX:
                code = Constants.TO_COMMENT_ME_MSG;
                break;
            // 消息-点赞 - 30003
            case Constants.MSG_NOTIFY_PRAISE:
                code = Constants.TO_SUPPORT_ME_MSG;
                break;
            case Constants.MSG_NOTIFY_PRAISE_INDEX:
                code = Constants.TO_SUPPORT_ME_MSG;
                break;
            // 消息-客服消息-30005
            case Constants.MSG_NOTIFY_CUSTOMER:
                code = Constants.TO_CUSTOM_SERVICE_MSG;
                break;
            case Constants.MSG_NOTIFY_CUSTOMER_INDEX:
                code = Constants.TO_CUSTOM_SERVICE_MSG;
                break;
            // 消息-私信列表-30004
            case Constants.MSG_IM:
                code = Constants.TO_P_2_P_MSG;
                break;
            case Constants.MSG_IM_INDEX:
                code = Constants.TO_P_2_P_MSG;
                break;
            // 消息-私信聊天-30007
            case Constants.MSG_IM_CHAT:
                code = Constants.TO_P_2_P_CONNECT;
                break;
            case Constants.MSG_IM_CHAT_INDEX:
                code = Constants.TO_P_2_P_CONNECT;
                break;
            // 专题 5
            case Constants.EPG_SUBJECT_DETAIL:
                code = Constants.TO_SUBJECT;
                break;
            // 首页
            case Constants.EPG_HOME:
                code = Constants.TO_MAIN;
                break;
            case Constants.EPG_HOME_INDEX:
                code = Constants.TO_MAIN;
                break;
            // 分类 62
            case Constants.EPG_CATEGORY_INDEX:
                code = Constants.TO_MAIN_CATEGORY;
                break;
                // 分类-分页 620001
            case Constants.EPG_CATEGORY_SUBJECT_DETAIL:
                code = Constants.TO_MAIN_CATEGORY_SUBPAGE;
                break;
            case Constants.EPG_CATEGORY_SUBJECT_DETAIL_INDEX:
                code = Constants.TO_MAIN_CATEGORY_SUBPAGE;
                break;
            //发现频道 63
            case Constants.EPG_PERSONALITY:
                code = Constants.TO_MAIN_DISCOVER;
                break;
            case Constants.EPG_PERSONALITY_INDEX:
                code = Constants.TO_MAIN_DISCOVER;
                break;
            // 我的 64
            case Constants.USER:
                code = Constants.TO_MAIN_USER;
                break;
            case Constants.USER_INDEX:
                code = Constants.TO_MAIN_USER;
                break;
            // 用户资料 640001
            case Constants.USER_DETAIL:
                code = Constants.TO_USER_PROFILE;
                break;
            case Constants.USER_DETAIL_INDEX:
                code = Constants.TO_USER_PROFILE;
                break;
            // 编辑用户资料 640002
            case Constants.USER_EDIT_DETAIL:
                code = Constants.TO_USER_PROFILE_EDIT;
                break;
            // 勋章 640003
            case Constants.USER_MEDAL:
                code = Constants.TO_USER_MEDAL;
                break;
            case Constants.USER_MEDAL_INDEX:
                code = Constants.TO_USER_MEDAL;
                break;
            // 等级 640004
            case Constants.USER_LEVEL:
                code = Constants.TO_USER_LEVEL;
                break;
            case Constants.USER_LEVEL_INDEX:
                code = Constants.TO_USER_LEVEL;
                break;
            // 点赞 80
            case Constants.USER_LIKE:
                code = Constants.TO_USER_LIKE;
                break;
            case Constants.USER_LIKE_INDEX:
                code = Constants.TO_USER_LIKE;
                break;
            // 观影历史 68
            case Constants.USER_HISTORY:
                code = Constants.TO_HISTORY;
                break;
            case Constants.USER_HISTORY_INDEX:
                code = Constants.TO_HISTORY;
                break;
            // 我的追剧 640005
            case Constants.USER_FOLLOW:
                code = Constants.TO_USER_FOLLOW;
                break;
            case Constants.USER_FOLLOW_INDEX:
                code = Constants.TO_USER_FOLLOW;
                break;
            // 粉丝 640006
            case Constants.USER_FANS:
                code = Constants.TO_USER_FANS;
                break;
            case Constants.USER_FANS_INDEX:
                code = Constants.TO_USER_FANS;
                break;
            // 影评 640007
            case Constants.USER_COMMENT:
                code = Constants.TO_USER_CNIECISM;
                break;
            case Constants.USER_COMMENT_INDEX:
                code = Constants.TO_USER_CNIECISM;
                break;
            // 搜索 65
            case Constants.SERVICE_SEARCH:
                code = Constants.TO_SEARCH;
                break;
            case Constants.SERVICE_SEARCH_INDEX:
                code = Constants.TO_SEARCH;
                break;
            // 缓存管理 66
            case Constants.SERVICE_CACHE:
                code = Constants.TO_OFFLINE_CACHE;
                break;
            case Constants.SERVICE_CACHE_INDEX:
                code = Constants.TO_OFFLINE_CACHE;
                break;
            // 清除缓存 67
            case Constants.SERVICE_CACHE_CLEAN:
                code = Constants.TO_CLEAN_CACHE;
                break;
            // 我的收藏 69
            case Constants.SERVICE_FAVORITE:
                code = Constants.TO_FAVORITE;
                break;
            case Constants.SERVICE_FAVORITE_INDEX:
                code = Constants.TO_FAVORITE;
                break;
            // 扫一扫 74
            case Constants.SERVICE_QR_CODE:
                code = Constants.TO_SCAN_QR_CODE;
                break;
            case Constants.SERVICE_QR_CODE_INDEX:
                code = Constants.TO_SCAN_QR_CODE;
                break;
            // 影片评论 70
            case Constants.SNS:
                code = Constants.TO_MAIN_MOVIE_COMMENT;
                break;
            case Constants.SNS_INDEX:
                code = Constants.TO_MAIN_MOVIE_COMMENT;
                break;
            // 我的VIP 71
            case Constants.ACCOUNT_PAY:
                code = Constants.TO_MY_VIP;
                break;
            case Constants.ACCOUNT_PAY_INDEX:
                code = Constants.TO_MY_VIP;
                break;
            // 交易记录 72
            case Constants.ACCOUNT_PAY_DETAIL:
                code = Constants.TO_PAY_RECORD;
                break;
            // 影券 79
            case Constants.ACCOUNT_BONUS:
                code = Constants.TO_ACCOUNT_BONUS;
                break;
            case Constants.ACCOUNT_BONUS_INDEX:
                code = Constants.TO_ACCOUNT_BONUS;
                break;
            case Constants.ACCOUNT_BONUS_DETAIL:
                code = Constants.TO_ACCOUNT_BONUS_DETAIL;
                break;
            // 设置 73
            case Constants.SETTING:
                code = Constants.TO_SETTING;
                break;
            case Constants.SETTING_INDEX:
                code = Constants.TO_SETTING;
                break;
            // 设置 - - 隐私设置 730001
            case Constants.SETTING_PRIVACY:
                code = Constants.TO_SETTING_PRIVACY;
                break;
                case Constants.SETTING_PRIVACY_INDEX:
                code = Constants.TO_SETTING_PRIVACY;
                break;
            // 设置 - - 黑名单 730002
            case Constants.SETTING_BLACK:
                code = Constants.TO_SETTING_BLACK;
                break;
            case Constants.SETTING_BLACK_INDEX:
                code = Constants.TO_SETTING_BLACK;
                break;
            // 设置 - - 版本信息 730003
            case Constants.SETTING_VERSION:
                code = Constants.TO_SETTING_VERSION;
                break;
            case Constants.SETTING_VERSION_INDEX:
                code = Constants.TO_SETTING_VERSION;
                break;
            // 设置 - - 联系我们 730004
            case Constants.SETTING_CONTACT:
                code = Constants.TO_SETTING_CONTACT;
                break;
            case Constants.SETTING_CONTACT_INDEX:
                code = Constants.TO_SETTING_CONTACT;
                break;
            // 设置 - - 投诉反馈 730005
            case Constants.SETTING_FEED_BACK:
                code = Constants.TO_SETTING_FEED_BACK;
                break;
            case Constants.SETTING_FEED_BACK_INDEX:
                code = Constants.TO_SETTING_FEED_BACK;
                break;


        }
        // The logged result is a mapped code, the numeric input unchanged, or ERROR_PROTOCOL.
        Log.d(LOG_TAG, " protocol解析之后 " + code);
        return code;
    }


    /**
     * 解析URL中参数信息
     *
     * @param query URL中参数部分
     */
    private HashMap<String, String> parseParams(String query) {
        // A fresh map is built on each call and always returned, empty for a null or empty query,
        // so this method never yields null.
        HashMap<String, String> params = new HashMap<>();
        Log.d("Router", String.valueOf("参数部分 " + query));
        if (query != null && !query.equals("")) {
            // Splitting on "&" turns "id=5&hint=/user" into "id=5" and "hint=/user"; a query with
            // no "&" becomes a one-element array, just as split would give.
            String[] entities = query.contains("&") ? query.split("&") : new String[]{query};
            for (String entity : entities) {
                // An entry without "=", such as "flag", is dropped. String.split discards trailing
                // empty strings, so "hint=" splits to just ["hint"] and is stored with an empty
                // value.
                String[] keyValue = entity.contains("=") ? entity.split("=") : null;
                if (keyValue != null) {
                    if (keyValue.length == 1) {
                        params.put(keyValue[0], "");
                    } else if (keyValue.length == 2) {
                        // Only entries with exactly one "=" keep a value: "a=b=c" splits into
                        // three parts and is skipped, while "=x" stores "x" under the empty key. A
                        // repeated key keeps the last value, and keys and values are stored as
                        // written, with no percent-decoding.
                        params.put(keyValue[0], keyValue[1]);
                    }
                }
            }
            // Logs the "id" value, which is null when the query has no id entry.
            Log.d("Router", String.valueOf("参数 " + params.get(Constants.PARAMS_KEY_ID)));
        }
        return params;
    }

    /**
     * 获取协议路由中参数部分解析出来的参数信息，以键值对的形式返回
     *
     * @param protocolString 协议路由字符串
     */
    public HashMap<String, String> getProtocolParams(String protocolString){
        // Repeats the scheme and host check, so for any other URI the caller gets null instead of
        // a map.
        try {
            URI uri = new URI(protocolString);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (scheme != null && scheme.equals(SCHEME) && host != null && host.equals(HOST)) {
                String query = "";
                try {
                    // The query is cut from the raw string rather than taken from the URI object,
                    // which is why nothing is decoded; with no "?" the query stays "" and
                    // parseParams returns an empty map.
                    if (protocolString.indexOf('?') > 0) {
                        query = protocolString.substring(protocolString.indexOf('?')).replace("?","");
                    }
                }catch (Exception e){}
                return parseParams(query);
            } else {
                // A wrong scheme or host gives null, which resolveRoute treats the same as having
                // no hint.
                return null;
            }
        } catch (URISyntaxException e) {
            // A parse failure prints the stack trace and falls through to the null return below.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取协议路由中参数部分解析出来的某一个值
     *
     * @param protocolString 协议路由字符串
     * @param key            需要解析的Value对于的key
     */
    public String getValue(String protocolString, String key) {
        return "";
    }

    /**
     * 协议字符串|协议参数
     */
    public static class ProtocolParams {

        /**
         * 源节点的客户端ID标识
         */
        private String from;

        /**
         * 路由目的地，
         * 如首页为61
         */
        private String to;

        /**
         * 推广渠道ID
         */
        private String channel;

        /**
         * 设备版本信息
         */
        private String ver;

        /**
         * 设备的操作系统类型，
         * 如android、ios等。用字符串表示
         */
        private String platform;

        /**
         * 签名
         */
        private String signature;

        /**
         * 路由提示
         */
        private String hint;

        /**
         * The getters and setters store and return values unchanged, with no checks; every field
         * starts as null.
         */
        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getVer() {
            return ver;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }
    }


    /**
     * 协议相关常量
     */
    public static class Constants {
        /**
         * --------- PATH routePath 路径 ------------
         */

        // 影片详情页 1
        public static final String MOVIE_MOVIE_DETAIL = "/source/movie";

        // 剧集详情页 2
        public static final String MOVIE_EPISODE_DETAIL = "/source/episode";

        // 预览 75
        public static final String MOVIE_PREVIEW_VIDEO = "/source/preview";

        // 预告 76
        public static final String MOVIE_TRAILER_VIDEO = "/source/trailer";

        // 观影 77
        public static final String MOVIE_COMMENT_DETAIL = "/source/cinecism";

        // 外链 41 42
        public static final String LINKS_WEB_NEED_LOGIN = "/source/link/loginapp";
        /**
         * This value is a prefix of LINKS_WEB_NEED_LOGIN, yet it matches only "/source/link"
         * exactly, since the switch compares whole strings.
         */
        public static final String LINKS_WEB_NOT_NEED_LOGIN = "/source/link";

        // 消息主页 78
        public static final String MSG = "/msg";
        /**
         * Most paths come as a base and an "/index" variant; both are separate switch cases mapped
         * to one code.
         */
        public static final String MSG_INDEX = "/msg/index";

        // 消息 3
        public static final String MSG_NOTIFY = "/msg/notify";
        public static final String MSG_NOTIFY_INDEX = "/msg/notify/index";

        // 消息 - 系统消息 30001
        public static final String MSG_NOTIFY_SYSTEM = "/msg/notify/system";
        public static final String MSG_NOTIFY_SYSTEM_INDEX = "/msg/notify/system/index";

        // 消息 - 评论 30002
        public static final String MSG_NOTIFY_COMMENT = "/msg/notify/comment";
        public static final String MSG_NOTIFY_COMMENT_INDEX = "/msg/notify/comment/index";

        // 消息 - 点赞 30003
        public static final String MSG_NOTIFY_PRAISE = "/msg/notify/praise";
        public static final String MSG_NOTIFY_PRAISE_INDEX = "/msg/notify/praise/index";

        // 消息 - 客服 30005
        public static final String MSG_NOTIFY_CUSTOMER = "/msg/notify/customer";
        public static final String MSG_NOTIFY_CUSTOMER_INDEX = "/msg/notify/customer/index";

        // 消息 -  IM 30004
        public static final String MSG_IM = "/msg/im";
        public static final String MSG_IM_INDEX = "/msg/im/index";

        // 消息 -  IM聊天 30007
        public static final String MSG_IM_CHAT = "/msg/im/chat";
        public static final String MSG_IM_CHAT_INDEX = "/msg/im/chat/index";

        // 专题 5
        public static final String EPG_SUBJECT_DETAIL = "/epg/subject/index";

        // 首页 61
        public static final String EPG_HOME = "/epg/home";
        /**
         * Both home paths give TO_MAIN ("61"), the same code the switch gives for the
         * ERROR_PROTOCOL text.
         */
        public static final String EPG_HOME_INDEX = "/epg/home/index";

        // 类目 62
        public static final String EPG_CATEGORY_INDEX = "/epg/category/index";

        // 类目 - 分页主题详情页 620001
        public static final String EPG_CATEGORY_SUBJECT_DETAIL = "/epg/subpage";
        public static final String EPG_CATEGORY_SUBJECT_DETAIL_INDEX = "/epg/subpage/index";

        // 发现频道 63
        public static final String EPG_PERSONALITY = "/epg/svideo";
        public static final String EPG_PERSONALITY_INDEX = "/epg/svideo/index";

        // 我的 64
        public static final String USER = "/user";
        public static final String USER_INDEX = "/user/index";

        // 资料 640001
        public static final String USER_DETAIL = "/user/profile";
        public static final String USER_DETAIL_INDEX = "/user/profile/index";

        // 编辑资料 640002
        public static final String USER_EDIT_DETAIL = "/user/profile/edit";

        // 勋章墙 640003
        public static final String USER_MEDAL = "/user/medal";
        public static final String USER_MEDAL_INDEX = "/user/medal/index";

        // 等级 640004
        public static final String USER_LEVEL = "/user/level";
        public static final String USER_LEVEL_INDEX = "/user/level/index";

        // 点赞 80
        public static final String USER_LIKE = "/user/like";
        public static final String USER_LIKE_INDEX = "/user/like/index";

        // 观影历史 68
        public static final String USER_HISTORY = "/user/history";
        public static final String USER_HISTORY_INDEX = "/user/history/index";

        // 我的追剧 640005
        public static final String USER_FOLLOW = "/user/follow";
        public static final String USER_FOLLOW_INDEX = "/user/follow/index";

        // 粉丝 640006
        public static final String USER_FANS = "/user/fans";
        public static final String USER_FANS_INDEX = "/user/fans/index";

        // 影评 640007
        public static final String USER_COMMENT = "/user/cinecism";
        public static final String USER_COMMENT_INDEX = "/user/cinecism/index";

        // 搜索  65
        public static final String SERVICE_SEARCH = "/service/search";
        public static final String SERVICE_SEARCH_INDEX = "/service/search/index";

        // 缓存管理 66
        public static final String SERVICE_CACHE = "/service/cache";
        public static final String SERVICE_CACHE_INDEX = "/service/cache/index";

        // 清除缓存  67
        public static final String SERVICE_CACHE_CLEAN = "/service/clean";

        // 我的收藏 69
        public static final String SERVICE_FAVORITE = "/service/favorite";
        public static final String SERVICE_FAVORITE_INDEX = "/service/favorite/index";

        // 扫一扫 74
        public static final String SERVICE_QR_CODE = "/service/qrcode";
        public static final String SERVICE_QR_CODE_INDEX = "/service/qrcode/index";

        // 影片评论 70
        public static final String SNS = "/sns";
        public static final String SNS_INDEX = "/sns/index";

        // 我的vip  71
        public static final String ACCOUNT_PAY = "/account/pay";
        public static final String ACCOUNT_PAY_INDEX = "/account/pay/index";

        // 交易记录 72
        public static final String ACCOUNT_PAY_DETAIL = "/account/pay/detail";

        // 影券 79
        public static final String ACCOUNT_BONUS = "/account/bonus";
        public static final String ACCOUNT_BONUS_INDEX = "/account/bonus/index";

        // 影券 - 详情 790001
        public static final String ACCOUNT_BONUS_DETAIL = "/account/bonus/detail";

        // 设置 73
        public static final String SETTING = "/setting";
        public static final String SETTING_INDEX = "/setting/index";

        // 设置 - 隐私设置 730001
        public static final String SETTING_PRIVACY = "/setting/privacy";
        public static final String SETTING_PRIVACY_INDEX = "/setting/privacy/index";

        // 设置 - 黑名单 730002
        public static final String SETTING_BLACK = "/setting/privacy/black";
        public static final String SETTING_BLACK_INDEX = "/setting/privacy/black/index";

        // 设置 - 版本信息 730003
        public static final String SETTING_VERSION = "/setting/version";
        public static final String SETTING_VERSION_INDEX = "/setting/version/index";

        // 设置 - 联系我们 730004
        public static final String SETTING_CONTACT = "/setting/contact";
        public static final String SETTING_CONTACT_INDEX = "/setting/contact/index";

        // 设置 - 投诉反馈 730005
        public static final String SETTING_FEED_BACK = "/setting/feedback";
        /**
         * A new path needs its own case in pathToProtocolCode to map anywhere; without one it
         * misses and only the hint fallback remains. Its text must differ from every other path
         * here, or the switch will not compile.
         */
        public static final String SETTING_FEED_BACK_INDEX = "/setting/feedback/index";

        /**
         * 参数中id的Key
         */
        public static final String PARAMS_KEY_ID = "id";

        /**
         * TO路由字段的Key
         */
        public static final String TO_KEY = "TO_KEY";

        /**
         * 影片详情页
         */
        public static final String TO_MOVIE = "1";

        /**
         * 剧集详情页
         */
        public static final String TO_EPISODE = "2";

        /**
         * 跳转消息页
         */
        public static final String TO_MESSAGE = "3";


        /**
         * 专题详情页-主页导航
         */
        public static final String TO_SUBJECT = "5";

        /**
         * These codes are digit strings; fed back into parseProtocolString, one that isNum accepts
         * is returned as is.
         */
        public static final String TO_WEB_NEED_LOGIN = "41";
        public static final String TO_WEB_NOT_NEED_LOGIN = "42";
        /**
         * 我的VIP
         */
        public static final String TO_MY_VIP = "71";
        public static final String TO_OFFLINE_CACHE = "66";
        public static final String TO_MAIN = "61";
        /**
         * 首页 -- 导航-分类
         */
        public static final String TO_MAIN_CATEGORY = "62";

        /**
         * 首页 -- 导航-分类-分页主题
         */
        public static final String TO_MAIN_CATEGORY_SUBPAGE = "620001";

        /**
         * 首页 -- 导航-发现
         */
        public static final String TO_MAIN_DISCOVER = "63";
        public static final String TO_MAIN_USER = "64";
        public static final String TO_SEARCH = "65";
        public static final String TO_CLEAN_CACHE = "67";
        public static final String TO_USER_PROFILE = "640001";
        public static final String TO_USER_PROFILE_EDIT = "640002";
        public static final String TO_USER_MEDAL = "640003";
        public static final String TO_USER_LEVEL = "640004";
        public static final String TO_USER_LIKE = "80";
        public static final String TO_USER_CNIECISM = "640007";
        public static final String TO_HISTORY = "68";
        public static final String TO_USER_FOLLOW = "640005";
        public static final String TO_USER_FANS = "640006";
        public static final String TO_FAVORITE = "69";
        public static final String TO_ACCOUNT_BONUS = "79";
        public static final String TO_ACCOUNT_BONUS_DETAIL = "790001";
        public static final String TO_MAIN_MOVIE_COMMENT = "70";
        public static final String TO_PAY_RECORD = "72";
        public static final String TO_SETTING = "73";
        public static final String TO_SETTING_PRIVACY = "730001";
        public static final String TO_SETTING_BLACK = "730002";
        public static final String TO_SETTING_VERSION = "730003";
        public static final String TO_SETTING_CONTACT = "730004";
        public static final String TO_SETTING_FEED_BACK = "730005";
        public static final String TO_SCAN_QR_CODE = "74";
        public static final String TO_COMMENT_DETAIL = "77";
        public static final String TO_PREVIEW_VIDEO = "75";
        public static final String TO_TRAILER_VIDEO = "76";

        /**
         * 新增消息页
         */
        public static final String TO_MSG = "78";

        /**
         * 消息-系统-30001
         */
        public static final String TO_SYSTEM_MSG = "30001";

        /**
         * 消息-评论-30002
         */
        public static final String TO_COMMENT_ME_MSG = "30002";

        /**
         * 消息-点赞 - 30003
         */
        public static final String TO_SUPPORT_ME_MSG = "30003";

        /**
         * 消息-P2P - 30004
         */
        public static final String TO_P_2_P_MSG = "30004";

        /**
         * 消息-客服 - 30005
         */
        public static final String TO_CUSTOM_SERVICE_MSG = "30005";

        /**
         * 消息-最近到访 - 30006
         */
        public static final String TO_ALREADY_READ_MSG = "30006";

        /**
         * 消息-P2P长连接 - 30007
         */
        public static final String TO_P_2_P_CONNECT = "30007";


    }

}
