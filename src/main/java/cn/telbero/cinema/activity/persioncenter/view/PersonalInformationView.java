/*
 * Callbacks a view implements to receive the results of personal-information and head-image
 * updates, with one success method and one failure method for each.
 */
package cn.telbero.cinema.activity.persioncenter.view;

import cn.telbero.cinema.entity.common.ResponseEntity;

public interface PersonalInformationView {

    void UpdatePersonalInformation(ResponseEntity responseEntity);

    void updatePersonalInformationFailed(String msg);

    void UpdatePersonalHeadImage(ResponseEntity responseEntity);

    void updatePersonalHeadFailed(String msg);
}
