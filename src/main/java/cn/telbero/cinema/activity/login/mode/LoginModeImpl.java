/*
 * Issues each LoginMode request through RequestManager and turns the network result into the
 * matching OnLoginCallBack method. The code request uses a plain RxJava Observer, so its errors
 * reach onGetCodeFailure with no message. The other four requests use ObserverCallback, whose
 * onSuccess/onFailed pair maps to a typed success method or to the shared onFailure(String). No
 * state is kept: the callback passed in is captured by each anonymous observer and is the only
 * receiver of the result.
 */
package cn.telbero.cinema.activity.login.mode;

import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.favorite.FavoriteEntity;
import cn.telbero.cinema.entity.history.HistoryEntity;
import cn.telbero.cinema.entity.internationaluser.InternationalUserLoginResult;
import cn.telbero.cinema.entity.user.UserResult;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LoginModeImpl implements LoginMode {

    @Override
    public void getCode(String phone, final OnLoginCallBack callBack) {
        // The Disposable from onSubscribe is not kept, so this request cannot be cancelled from
        // here and runs until it ends.
        RequestManager.send_code(phone, new Observer<ResponseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseEntity responseEntity) {
                // Each emitted ResponseEntity goes through deliverCode, so onGetCode runs once per
                // emission.
                deliverCode(responseEntity);
            }


            public void deliverCode(ResponseEntity response) {
                callBack.onGetCode(response);
            }

            @Override
            public void onError(Throwable e) {
                // The Throwable is dropped, so the receiver only learns that sending the code
                // failed, not why.
                callBack.onGetCodeFailure();
            }

            // Completion does nothing; a request that completes without emitting produces no
            // callback at all.
            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void login(String phone, String code, final OnLoginCallBack callBack) {
        // A successful phone-and-code login arrives as callBack.login; a failure message goes to
        // the shared onFailure.
        RequestManager.login(phone, code, new ObserverCallback<UserResult>() {
            @Override
            public void onSuccess(UserResult userResult) {
                deliverLogin(userResult);
            }

            @Override
            public void onFailed(String errorMsg) {
                // onFailure is shared by login, international login, history and favorites, so the
                // receiver cannot tell from the call alone which request failed.
                callBack.onFailure(errorMsg);
            }

            public void deliverLogin(UserResult userResult) {
                callBack.login(userResult);
            }
        });
    }

    @Override
    public void getHistoryMovies(int page, int pageSize, final OnLoginCallBack callBack) {
        // page and pageSize are passed to the request unchanged; the result reaches
        // onGetHistorySuccess.
        RequestManager.user_movie_play_record(page, pageSize, new ObserverCallback<HistoryEntity>() {
            @Override
            public void onSuccess(HistoryEntity historyEntity) {
                deliverHistory(historyEntity);
            }

            @Override
            public void onFailed(String errorMsg) {
                callBack.onFailure(errorMsg);
            }

            public void deliverHistory(HistoryEntity historyEntity) {
                callBack.onGetHistorySuccess(historyEntity);
            }
        });
    }

    @Override
    public void getCollectMovies(int page, int pageSize, final OnLoginCallBack callBack) {
        // Same paging as the history request, but the result reaches onGetCollectSuccess.
        RequestManager.user_movie_favorite(page, pageSize, new ObserverCallback<FavoriteEntity>() {
            @Override
            public void onSuccess(FavoriteEntity favoriteEntity) {
                deliverCollect(favoriteEntity);
            }

            @Override
            public void onFailed(String errorMsg) {
                callBack.onFailure(errorMsg);
            }

            public void deliverCollect(FavoriteEntity favoriteEntity) {
                callBack.onGetCollectSuccess(favoriteEntity);
            }
        });
    }

    @Override
    public void internationalLogin(String account, String password, final OnLoginCallBack callBack) {
        // Account-and-password login reports success through getInternationLogin, separate from
        // the phone login's callback.
        RequestManager.international_user_login(account, password, new ObserverCallback<InternationalUserLoginResult>() {
            @Override
            public void onSuccess(InternationalUserLoginResult internationalUserLoginResult) {
                deliverInternationalLogin(internationalUserLoginResult);
            }

            @Override
            public void onFailed(String errorMsg) {
                callBack.onFailure(errorMsg);
            }

            public void deliverInternationalLogin(InternationalUserLoginResult result) {
                callBack.getInternationLogin(result);
            }
        });
    }
}
