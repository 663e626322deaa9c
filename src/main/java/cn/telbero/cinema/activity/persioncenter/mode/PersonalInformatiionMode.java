/*
 * Contract for a model that sends profile updates and head-image uploads and reports each result
 * asynchronously through an OnPersonalInformationListener.
 */
package cn.telbero.cinema.activity.persioncenter.mode;

import cn.telbero.cinema.entity.user.UserInfo;

import okhttp3.RequestBody;

public interface PersonalInformatiionMode {
    void UpdatePersonalInformation(UserInfo userInfo, OnPersonalInformationListener listener);
    void UpdatePersonalHeadImage(RequestBody body, OnPersonalInformationListener listener);
}
