/*
 * Lets the user switch three profile settings, "collection", "history" and "like", each shown as a
 * checkbox. loadUserSettings fetches the current statuses, stores them in fields and checks each
 * box whose status is 1. Every change to a checkbox sends 1 when it is checked or 2 when it is
 * unchecked through updateSetting. The listeners are attached before the data loads, so each
 * setChecked from the response that changes a box also fires onCheckedChanged and sends an update.
 * A failed update puts the box back without sending another request.
 */
package cn.telbero.cinema.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.BaseTitleActivity;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.user.bean.GetSettingStatus;
import cn.telbero.cinema.user.bean.SetSettingStatus;
import cn.telbero.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * 个人中心设置界面
 */

public class PersonalCenterSettingActivity extends BaseTitleActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    CheckBox collectCheckBox;
    CheckBox historyCheckBox;
    CheckBox likeCheckBox;


    /**
     * Statuses cached from the server response, 0 until that response arrives. They only decide
     * whether checking a box logs an action.
     */
    private int collectionStatus = 0;
    private int historyStatus = 0;
    private int likeStatus = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_center_setting;
    }

    @Override
    public void initView() {
        setTitle(R.string.personal_setting);
        collectCheckBox = (CheckBox) findViewById(R.id.cb_is_show_collect);
        historyCheckBox = (CheckBox) findViewById(R.id.cb_is_show_history);
        likeCheckBox = (CheckBox) findViewById(R.id.cb_is_show_like);

        // All three boxes share this listener, and onFailed detaches and reattaches this same
        // instance.
        collectCheckBox.setOnCheckedChangeListener(this);
        historyCheckBox.setOnCheckedChangeListener(this);
        likeCheckBox.setOnCheckedChangeListener(this);

        collectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public void initData() {
        loadUserSettings();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (isChecked) {
            switch (id) {
                case R.id.cb_is_show_collect:
                    // Checking the box sends 1. The action is logged only when the cached status
                    // is 0, for example before settings have loaded or when the server reported 0.
                    updateSetting("collection",1);
                    if (collectionStatus==0){
                        VCLogGlobal.getInstance().setActionLog("GS1");
                    }
                    break;
                case R.id.cb_is_show_history:
                    updateSetting("history",1);
                    if (historyStatus==0){
                        VCLogGlobal.getInstance().setActionLog("GS2");

                    }
                    break;
                case R.id.cb_is_show_like:
                    updateSetting("like",1);
                    if (likeStatus==0){
                        VCLogGlobal.getInstance().setActionLog("GS3");
                    }
                    break;
            }
        } else {
            switch (id) {
                case R.id.cb_is_show_collect:
                    // Unchecking sends 2, and no action is logged on this path.
                    updateSetting("collection",2);
                    break;
                case R.id.cb_is_show_history:
                    updateSetting("history",2);
                    break;
                case R.id.cb_is_show_like:
                    updateSetting("like",2);
                    break;
            }
        }

    }

    private void loadUserSettings() {
        RequestManager.get_user_setting(new ObserverCallback() {

            @Override
            public void onSuccess(BaseEntity result) {
                showSettings((GetSettingStatus) result);
            }

            public void showSettings(GetSettingStatus entity) {
                // The fields are assigned before setChecked so that the change events those calls
                // trigger see the loaded status. A box loaded with status 1 is therefore checked
                // without logging an action.
                collectionStatus = entity.getContent().getCollection_status();
                historyStatus = entity.getContent().getHistory_status();
                likeStatus = entity.getContent().getLike_status();

                // Only status 1 counts as checked; any other value, such as 0 or 2, leaves the box
                // unchecked.
                collectCheckBox.setChecked(entity.getContent().getCollection_status() == 1);
                historyCheckBox.setChecked(entity.getContent().getHistory_status() == 1);
                likeCheckBox.setChecked(entity.getContent().getLike_status() == 1);

            }

            @Override
            public void onFailed(String message) {

            }
        });
    }

    /**
     * key must be one of the three setting names and value is 1 or 2. Both are final because the
     * callback reads them.
     */
    private   void updateSetting(final String key, final int value){
        // The response is ignored, and a failure reverts the checkbox to its previous state.
        RequestManager.add_or_remove_user_setting(UserInfoGlobal.getInstance().getUserId(), key, value, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity result) {
                onSettingUpdated((SetSettingStatus) result);
            }

            public void onSettingUpdated(SetSettingStatus entity){

            }

            @Override
            public void onFailed(String message) {
                // Any key other than "collection" or "history" maps to the like box.
                CheckBox checkBox = "collection".equals(key) ? collectCheckBox
                        : "history".equals(key) ? historyCheckBox : likeCheckBox;
                // The listener is removed while reverting so the restored state does not fire
                // onCheckedChanged and send another update.
                checkBox.setOnCheckedChangeListener(null);
                // A failed 1 (checked) is reverted to unchecked, and a failed 2 is reverted to
                // checked.
                checkBox.setChecked(value != 1);
                checkBox.setOnCheckedChangeListener(PersonalCenterSettingActivity.this);
                Toast.makeText(PersonalCenterSettingActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });


    }
}
