/*
 * Presenter contract the profile screen calls to start a profile-info update or a head-image
 * upload.
 */
package cn.telbero.cinema.activity.persioncenter.presenter;

import cn.telbero.cinema.entity.user.UserInfo;

import okhttp3.RequestBody;

public interface PersonalInformationPresenter {
    void UpdatePersonalInformation(UserInfo userInfo);

    void UpdatePersonalHeadImage(RequestBody body);
}
