/*
 * Resolves a playable address for a video on a background thread and reports it on the main
 * thread. The caller passes a URL and a listener. Play.getPlayUrl returns a local address and a
 * PlayType, and that type plus three boolean flags decide whether the address passes through
 * unchanged or is rewritten through PcdnManager, XYLiveSDK or VodController. Every outcome is
 * posted to a main-looper Handler, which calls the listener's success for what 0 and fail for what
 * 1, and records in p2pStatus whether the final address points at the loopback host. The listener
 * is one shared field, so a later request replaces the callback of an earlier one.
 */
package cn.telbero.cinema.pumpkinplayer.service.pcdn;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.telbero.cinema.utils.Log;
import cn.welrafen.service.PcdnHandler;
import cn.welrafen.vd.PumpkinMediaManager;
import cn.vbyte.p2p.VodController;
import cn.belrafen.terminal.cache.Play;
import cn.belrafen.terminal.cache.PlayType;

import com.edge.pcdn.PcdnManager;
import com.welnora.xylive.XYLiveSDK;
import com.vbyte.p2p.OnLoadedListener;
import com.vbyte.p2p.SecurityUrl;
import com.vbyte.p2p.UrlGenerator;
import com.belrafen.vcinemalibrary.utils.DateTools;

import java.util.Map;

public class PumpkinPcdnManager implements PcdnHandler {
    private static final String TAG = "HorizontalActivity - " + PumpkinPcdnManager.class.getSimpleName();
    private static PumpkinPcdnManager instance;
    private static final String LOCAL_HOST = "127.0.0.1";
    private boolean qcloudP2pStatus;//默认关闭腾讯p2p
    private boolean aliyunP2pStatus;//默认关闭阿里p2p
    private boolean xunleiP2pStatus;//默认关闭迅雷p2p
    public int p2pStatus = 0;

    /**
     * Keys into the Map returned by Play.getPlayUrl: one holds the PlayType, the other the address
     * string.
     */
    public static final String MPVIE_PLAY_URL_TYPE = "play_type";
    public static final String MPVIE_PLAY_URL = "play_url";

    /**
     * Lazily creates the single shared instance on the first call; later calls return the same
     * object, so all three flags and the listener are shared by every caller.
     */
    public static PumpkinPcdnManager getInstance() {
        if (instance == null) {
            instance = new PumpkinPcdnManager();
        }
        return instance;
    }

    public boolean isAliyunP2pStatus() {
        return aliyunP2pStatus;
    }

    public void setAliyunP2pStatus(boolean aliyunP2pStatus) {
        this.aliyunP2pStatus = aliyunP2pStatus;
    }

    public boolean isQcloudP2pStatus() {
        return qcloudP2pStatus;
    }

    public void setQcloudP2pStatus(boolean qcloudP2pStatus) {
        this.qcloudP2pStatus = qcloudP2pStatus;
    }

    public boolean isXunleiP2pStatus() {
        return xunleiP2pStatus;
    }

    public void setXunleiP2pStatus(boolean xunleiP2pStatus) {
        this.xunleiP2pStatus = xunleiP2pStatus;
    }


    /**
     * 腾讯p2p
     */
    private void playWithQcloudP2p(final String url) {
        try {
            Log.d(TAG, "查看PCDN 准备过腾讯p2p == ");
            // Installs a generator that wraps each URL in a SecurityUrl unchanged; it is set
            // before load so the load call goes through it.
            VodController.getInstance().setUrlGenerator(new UrlGenerator() {
                @Override
                public SecurityUrl createSecurityUrl(String originalUrl) {
                    Log.d(TAG, " 准备过腾讯p2p createSecurityUrl == ");
                    return new SecurityUrl(originalUrl);
                }
            });
            // The result arrives later through OnLoadedListener, which posts the rewritten URI as
            // a what-0 message, the same path as every other success.
            VodController.getInstance().load(url, "UHD", new OnLoadedListener() {
                @Override
                public void onLoaded(Uri uri) {
                    Log.d(TAG, " 准备过腾讯p2p load == ");
                    handler.obtainMessage(0, uri.toString()).sendToTarget();
                }
            });
        } catch (Exception ex) {
            // Any exception clears the qcloud flag, so later requests skip this path. The
            // unprocessed url is then posted as a success so playback still gets an address.
            qcloudP2pStatus = false;
            handler.obtainMessage(0, url).sendToTarget();
        }
    }

    /**
     * Starts a worker thread that resolves the address and delivers it through the handler.
     * Because the result only ever comes back through the listener, the listener is required.
     */
    public void getHandleSafetyChainUrl(final String url, final boolean orientation, final boolean isDownload, final long videoDurationTime, OnHandleListener onHandleUrlResultListener) {
        Log.d(TAG, "进入 getHandleSafetyChainUrl 方法");
        if (onHandleUrlResultListener == null) {
            throw new NullPointerException("处理播放地址是异步工作，参数 OnHandleUrlResultListener 不能为null ");
        }
        // Stored in the shared field the handler reads. A second call before the first finishes
        // makes both results go to the newer listener.
        this.onHandleListener = onHandleUrlResultListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //去掉防盗链后，处理P2P之前的地址
                    Map result = Play.getPlayUrl(url, videoDurationTime, DateTools.getServerVerifyTimeMillis(), aliyunP2pStatus, qcloudP2pStatus, xunleiP2pStatus);
                    // A missing key makes toString throw; the catch below turns that into
                    // fail("-1").
                    String playLocalUrl = result.get(MPVIE_PLAY_URL).toString();
                    // The download path skips every P2P rewrite and delivers the address from Play
                    // as it stands.
                    if (isDownload) {
                        handler.obtainMessage(0, playLocalUrl).sendToTarget();
                    } else {
                        Log.d(TAG, "查看PCDN 去掉防盗链后 处理P2P之前的地址  " + playLocalUrl);
                        // A null type would throw at type.name() and also end in fail("-1").
                        PlayType type = (PlayType) result.get(MPVIE_PLAY_URL_TYPE);
                        Log.d(TAG, "PlayType = " + type.name());
                        switch (type) {
                            case ALI_PCDN:
                                String addressAli = playLocalUrl;
                                // When the aliyun flag is off, the unmodified address is delivered
                                // instead of the PCDNAddress result.
                                if (isAliyunP2pStatus())
                                    addressAli = PcdnManager.PCDNAddress("vod", playLocalUrl);
                                handler.obtainMessage(0, addressAli).sendToTarget();
                                break;
                            case QCLOUD_P2P:
                                // With the flag on, delivery is handed to playWithQcloudP2p, whose
                                // callback posts the message later from VodController.
                                if (isQcloudP2pStatus())
                                    playWithQcloudP2p(playLocalUrl);
                                break;
                            case XUNLEI_P2P:
                                String xunleiPcdn = playLocalUrl;
                                // With the flag off, the address from Play is delivered unchanged.
                                if (isXunleiP2pStatus())
                                    xunleiPcdn = XYLiveSDK.playUrlRewrite(playLocalUrl);
                                handler.obtainMessage(0, xunleiPcdn).sendToTarget();
                                break;
                            // Any other PlayType passes the address through with no rewrite.
                            default:
                                handler.obtainMessage(0, playLocalUrl).sendToTarget();
                                break;
                        }
                    }
                } catch (Exception e) {
                    // Any exception on the worker thread ends as a fail call with the string "-1".
                    handler.obtainMessage(1, "-1").sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Stops the "vod" service that PCDNAddress uses; exceptions are only logged.
     */
    public void stopPcdn() {
        try {
            PcdnManager.stop("vod");
        } catch (Exception ex) {
            Log.d(TAG, "ex");
        }
    }

    /**
     * Fills the arguments that handle's signature lacks: not a download, and the duration taken
     * from the current PumpkinMediaManager data source.
     */
    @Override
    public void handle(String url, OnHandleListener onHandleUrlResultListener) {
        Log.d(TAG, "进入 handle 方法");
        getHandleSafetyChainUrl(url, false, false, PumpkinMediaManager.instance().getPumpkinDataSource().movieDuration, onHandleUrlResultListener);
    }

    private OnHandleListener onHandleListener;

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread posted
     * the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Drops any other pending what-0 messages, so when several results are queued
                    // only the first one handled reaches the listener.
                    handler.removeMessages(0);
                    // With no listener the message is dropped and p2pStatus keeps its old value.
                    if (onHandleListener != null) {
                        if (msg.obj.toString().contains(LOCAL_HOST)) {
                            p2pStatus = 1;
                        } else {
                            p2pStatus = 0;
                        }
                        Log.d(TAG, "查看PCDN 准备播放的地址 == " + msg.obj.toString());
                        onHandleListener.success(msg.obj.toString());
                    }
                    break;
                case 1:
                    handler.removeMessages(1);
                    if (onHandleListener != null)
                        onHandleListener.fail(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Adds no members to OnHandleListener; an implementation of either interface can be passed to
     * getHandleSafetyChainUrl or handle.
     */
    public interface OnHandleUrlResultListener extends OnHandleListener {

    }
}
