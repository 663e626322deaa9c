/*
 * Presenter between the profile view and the model. Each view request starts a model call with the
 * presenter itself as the listener. Each listener callback is then passed one-to-one to the
 * matching view method, so results flow view → presenter → model → presenter → view.
 */
package cn.telbero.cinema.activity.persioncenter.presenter;

import cn.telbero.cinema.activity.persioncenter.mode.OnPersonalInformationListener;
import cn.telbero.cinema.activity.persioncenter.mode.PersonalInformatiionMode;
import cn.telbero.cinema.activity.persioncenter.mode.PersonalInformationModeImpl;
import cn.telbero.cinema.activity.persioncenter.view.PersonalInformationView;
import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.user.UserInfo;

import okhttp3.RequestBody;

public class PersonalInformationPresenterImpl implements OnPersonalInformationListener, PersonalInformationPresenter {

    /**
     * Created in the constructor, so every instance uses PersonalInformationModeImpl.
     */
    private PersonalInformatiionMode model;
    private PersonalInformationView view;

    public PersonalInformationPresenterImpl(PersonalInformationView view) {
        this.model = new PersonalInformationModeImpl();
        this.view = view;
    }

    @Override
    public void UpdatePersonalInformation(UserInfo userInfo) {
        // Passing this routes the result to the callbacks below. Those callbacks differ from these
        // request methods mostly by the case of their first letter, for example
        // UpdatePersonalHeadImage versus updatePersonalHeadImage.
        model.UpdatePersonalInformation(userInfo, this);
    }

    @Override
    public void UpdatePersonalHeadImage(RequestBody body) {
        model.UpdatePersonalHeadImage(body, this);
    }

    @Override
    public void updatePersonalHeadImage(ResponseEntity responseEntity) {
        // Upload success callback from the model, not the request method above it.
        view.UpdatePersonalHeadImage(responseEntity);
    }

    @Override
    public void updatePersonalInformationSuccess(ResponseEntity responseEntity) {
        view.UpdatePersonalInformation(responseEntity);
    }

    @Override
    public void onPersonalInformationFailure(String msg) {
        view.updatePersonalInformationFailed(msg);
    }

    @Override
    public void onPersonalHeadFailure(String msg) {
        view.updatePersonalHeadFailed(msg);
    }
}
