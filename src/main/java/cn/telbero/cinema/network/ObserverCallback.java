/*
 * Base RxJava observer for network requests. It registers each subscription's Disposable with
 * RequestQueue under an Activity or a tag object. It then routes every response by its string
 * error_code to onSuccess, onFailed, a toast, or a broadcast Intent sent through the activity held
 * in PumpkinGlobal. The broadcasting branches share PumpkinGlobal's mCallbackCurrentTime and
 * mCallbackLastTime, so at most one such broadcast goes out per 3000 ms window across all codes
 * and all callback instances. Transport errors arrive in onError and become onNetError or onFailed
 * with a fixed message; subclasses supply onSuccess and onFailed and may override onNetError.
 */
package cn.telbero.cinema.network;

import android.app.Activity;
import android.content.Intent;

import cn.telbero.cinema.R;
import cn.telbero.cinema.application.PumpkinApplication;
import cn.telbero.cinema.entity.config.ActivityListEntity;
import cn.telbero.cinema.entity.config.ConfigResult;
import cn.telbero.cinema.entity.favorite.FavoriteEntity;
import cn.telbero.cinema.entity.history.HistoryEntity;
import cn.telbero.cinema.entity.home.HomeResult;
import cn.telbero.cinema.entity.internationaluser.InternationalUserLoginResult;
import cn.telbero.cinema.entity.user.PayRecordEntity;
import cn.telbero.cinema.entity.user.UserResult;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.request.RequestQueue;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络回调
 */

public abstract class ObserverCallback<T extends BaseEntity> implements Observer<T> {
    private static final String TAG = ObserverCallback.class.getSimpleName();

    /**
     * Key under which onSubscribe registers the Disposable with RequestQueue; set by the Activity
     * constructor or by setTag(Activity).
     */
    private Activity activity;
    /**
     * A second, non-Activity key for RequestQueue; if both this and activity are set, the same
     * Disposable is registered under each.
     */
    private Object flag;

    /**
     * With neither key set, onSubscribe registers nothing, so RequestQueue does not track this
     * subscription.
     */
    public ObserverCallback() {
    }

    public ObserverCallback(Activity mActivity){
        this.activity = mActivity;
    }

    /**
     * Returns this so the key can be set in a chain after construction; the return type is the raw
     * ObserverCallback, so the generic parameter is not carried through.
     */
    public ObserverCallback setTag(Activity mActivity){
        this.activity = mActivity;

        return this;
    }

    public ObserverCallback(Object flag){
        this.flag = flag;
    }

    public ObserverCallback setTag(Object flag){
        this.flag = flag;

        return this;
    }

    /**
     * Runs before any onNext; each key gets its own one-element list wrapping the same Disposable.
     */
    @Override
    public void onSubscribe(Disposable d) {
        if(null != activity){
            List<Disposable> disposables = new ArrayList<>();
            disposables.add(d);

            RequestQueue.getInstance().addRequest(activity, disposables);
        }

        if(null != flag){
            List<Disposable> disposables = new ArrayList<>();
            disposables.add(d);

            RequestQueue.getInstance().addRequest(flag, disposables);
        }
    }

    @Override
    public void onNext(T value) {
        Log.i(TAG, "value.error_code:" + value.error_code + "-------->" + value.getClass().toString());

        // Checked before any error_code branch, so a response with international_code "19908"
        // marks the user overseas whatever its error_code; this method only ever sets the flag to
        // true.
        if (value.international_code != null && value.international_code.equals("19908")){
            PumpkinGlobal.getInstance().isOverseas = true;
        }

        // error_code must be non-null, since equals is called on it directly. This code returns
        // early, so neither onSuccess nor onFailed runs and the caller gets no callback.
        if(value.error_code.equals("50007")) {
            PumpkinGlobal.getInstance().mCallbackCurrentTime = System.currentTimeMillis();
            // Throttle: with mCallbackLastTime 10000 and now 12500 the gap is 2500, not over 3000,
            // so nothing is sent; at 13001 the broadcast goes out and mCallbackLastTime becomes
            // 13001. The broadcast is also skipped while PumpkinGlobal holds no activity.
            if(PumpkinGlobal.getInstance().mCallbackCurrentTime - PumpkinGlobal.getInstance().mCallbackLastTime > 3000
                    && null != PumpkinGlobal.getInstance().mActivity){
                PumpkinGlobal.getInstance().mCallbackLastTime = PumpkinGlobal.getInstance().mCallbackCurrentTime;

                Intent mIntent = new Intent("JUMP_TO_MUTIFUNCTION_ACTIVITY");
                mIntent.putExtra("session_error", true);
                PumpkinGlobal.getInstance().mActivity.sendBroadcast(mIntent);
            }
            return;
        }

        Log.i("4444", "value.error_code:" + value.error_code + "-------->" + value.getClass().toString());
        // These six codes only show the server message as a toast for 3 seconds; no callback is
        // invoked.
        if(value.error_code.equals("60002") || value.error_code.equals("60003")||
                value.error_code.equals("60004") || value.error_code.equals("60005")||
                value.error_code.equals("60006") || value.error_code.equals("60007")) {
            ToastUtil.showToast(String.valueOf(value.message), 3 * 1000);
        } else if(value.error_code.equals("60001")) {
            onSuccess(value);
        } else if(value.error_code.equals("25009")) {
            PumpkinGlobal.getInstance().mCallbackCurrentTime = System.currentTimeMillis();
            if(PumpkinGlobal.getInstance().mCallbackCurrentTime - PumpkinGlobal.getInstance().mCallbackLastTime > 3000
                    && null != PumpkinGlobal.getInstance().mActivity){
                PumpkinGlobal.getInstance().mCallbackLastTime = PumpkinGlobal.getInstance().mCallbackCurrentTime;

                Intent mIntent = new Intent("JUMP_TO_LOGINACTIVITY");
                PumpkinGlobal.getInstance().mActivity.sendBroadcast(mIntent);
            }
        } else if (value.error_code.equals("99999")){
            Log.i("DDDD", "mCurrentTime:" + PumpkinGlobal.getInstance().mCallbackCurrentTime
                    + "  mLastTime:" + PumpkinGlobal.getInstance().mCallbackLastTime);
            // mCallbackCurrentTime is updated even when no broadcast follows; only
            // mCallbackLastTime moves the throttle window.
            PumpkinGlobal.getInstance().mCallbackCurrentTime = System.currentTimeMillis();
            // The listed response types never trigger the jump broadcast for this code, though
            // they still reach onSuccess below.
            if(PumpkinGlobal.getInstance().mCallbackCurrentTime - PumpkinGlobal.getInstance().mCallbackLastTime > 3000
                    && null != PumpkinGlobal.getInstance().mActivity && !(value instanceof HomeResult)
                    && !(value instanceof HistoryEntity) && !(value instanceof FavoriteEntity)
                    && !(value instanceof UserResult)
                    && !(value instanceof PayRecordEntity)
                    && !(value instanceof InternationalUserLoginResult)
                    && !(value instanceof ActivityListEntity)
                    ){
                Log.e("4444", "99999------JUMP_TO_RENEWACTIVITY--->" + value.getClass().toString());
                String jump_action = "JUMP_TO_RENEWACTIVITY";
                // A response with international_code "19908" gets the overseas action instead of
                // the renew action.
                if (value.international_code != null && value.international_code.equals("19908")){
                    jump_action = "JUMP_TO_OVERSEASACTIVITY";
                }

                PumpkinGlobal.getInstance().mCallbackLastTime = PumpkinGlobal.getInstance().mCallbackCurrentTime;

                Intent mIntent = new Intent(jump_action);
                PumpkinGlobal.getInstance().mActivity.sendBroadcast(mIntent);
            }

            // Runs whether or not the broadcast was sent, so callers receive the payload for this
            // code too.
            onSuccess(value);
        }else if(value.error_code.equals("31001")) {//跳转海外活动界面
            // Throttled broadcast only; no callback follows for this code.
            PumpkinGlobal.getInstance().mCallbackCurrentTime = System.currentTimeMillis();

            if(PumpkinGlobal.getInstance().mCallbackCurrentTime - PumpkinGlobal.getInstance().mCallbackLastTime > 3000
                    && null != PumpkinGlobal.getInstance().mActivity){
                PumpkinGlobal.getInstance().mCallbackLastTime = PumpkinGlobal.getInstance().mCallbackCurrentTime;

                Intent mIntent = new Intent("JUMP_TO_OVERSEASACTIVITY");
                PumpkinGlobal.getInstance().mActivity.sendBroadcast(mIntent);
            }
        }else if(value.error_code.equals("19908")) {//海外用户
            PumpkinGlobal.getInstance().mCallbackCurrentTime = System.currentTimeMillis();

            // isOverseas is set here only for a ConfigResult outside the throttle window;
            // onSuccess follows either way.
            if(PumpkinGlobal.getInstance().mCallbackCurrentTime - PumpkinGlobal.getInstance().mCallbackLastTime > 3000
                    && null != PumpkinGlobal.getInstance().mActivity && value instanceof ConfigResult){
                PumpkinGlobal.getInstance().mCallbackLastTime = PumpkinGlobal.getInstance().mCallbackCurrentTime;
                PumpkinGlobal.getInstance().isOverseas = true;
            }
            onSuccess(value);
        }else if(value.error_code.equals("0")) {
            //成功返回数据
            onSuccess(value);
        }else if(value.error_code.equals("26003")){
            // Passes message rather than error_info, unlike the default branch below.
            onFailed(value.message);
        }else{
            //请求失败返回数据
            if ( null != value && null != value.error_info )
                onFailed(value.error_info);
            else
                onFailed(value.message);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Connectivity is checked first, so any error while offline goes to onNetError, whose
        // default body is empty; a subclass that does not override it gets no callback in that
        // case.
        if (!NetworkUtil.isNetworkAvailable(PumpkinApplication.getContext())) {
            Log.d(TAG, "onError -  网络不可用");
            onNetError(PumpkinApplication.getContext().getResources().getString(R.string.net_error_check_net));
        }
        else {
            Log.d(TAG, "onError -  " + (e != null ? e.getLocalizedMessage() : ""));
            // The class comparison is exact, so subclasses such as ConnectException, which extends
            // SocketException, get the second message, as does a null Throwable.
            onFailed(e != null && (e.getClass() == SocketException.class || e.getClass() == SocketTimeoutException.class) ? "连接出了点问题，请稍候重试~" : "连接超时");
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * Receives the entity for codes "0", "60001", "99999" and "19908".
     */
    public abstract void onSuccess(T result);

    /**
     * Receives text from code "26003", from any unhandled code, and from onError while the network
     * is available.
     */
    public abstract void onFailed(String msg);

    public void onSocketException(String msg) {

    }

    /**
     * Called only from onError when NetworkUtil reports no connection, with a message from the
     * app's string resources.
     */
    public void onNetError(String msg) {

    }
}
