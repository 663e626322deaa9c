/*
 * Callbacks the model uses to report each outcome: a profile-info update or a head-image upload,
 * with separate success and failure methods for each.
 */
package cn.telbero.cinema.activity.persioncenter.mode;

import cn.telbero.cinema.entity.common.ResponseEntity;

public interface OnPersonalInformationListener {
    void updatePersonalInformationSuccess(ResponseEntity responseEntity);
    void updatePersonalHeadImage(ResponseEntity responseEntity);
    void onPersonalInformationFailure(String msg);
    void onPersonalHeadFailure(String msg);
}
