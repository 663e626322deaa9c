package cn.telbero.cinema.activity.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.cinema.AppRun;
import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.setting.adapter.StoragePathRecyclerAdapter;
import cn.telbero.cinema.utils.singleton.LoginUserManager;

import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.entity.StorageBean;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;

/** Choosing the cache location in the list MovieCachePathActivity shows: phone storage or the card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class StoragePathChoiceTest {

    @Test
    public void tappingTheCardMakesItTheCacheLocation() {
        ArrayList<StorageBean> volumes = new ArrayList<>();
        volumes.add(volume("phone", false));
        volumes.add(volume("sdcard", true));
        LoginUserManager.getInstance().moviePathType = 0;

        Activity host = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(host);
        host.setContentView(list);
        StoragePathRecyclerAdapter adapter = new StoragePathRecyclerAdapter(host, LoginUserManager.getInstance().moviePathType);
        adapter.refreshData(volumes);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        layout(list);

        View card = list.getChildAt(1);
        assertEquals(host.getString(R.string.movie_cache_sdcard), ((TextView) card.findViewById(R.id.txt_cacheName)).getText().toString());
        card.findViewById(R.id.ll_cache_path).performClick();
        layout(list);

        assertEquals(1, SPUtils.getInstance().getInt("MOVIE_CACHE_PATH"));
        assertEquals(1, LoginUserManager.getInstance().moviePathType);
        assertEquals(R.drawable.checkbox_select, shownImage(list.getChildAt(1)));
        assertEquals(R.drawable.checkbox_normal, shownImage(list.getChildAt(0)));
    }

    private static StorageBean volume(String name, boolean removable) {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        dir.mkdirs();
        ShadowStatFs.registerStats(dir, 1000, 400, 400);
        StorageBean bean = new StorageBean();
        bean.setPath(dir.getAbsolutePath());
        bean.setMounted("mounted");
        bean.setRemovable(removable);
        bean.setTotalSize(1000L * 4096);
        bean.setAvailableSize(400L * 4096);
        return bean;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        AppRun.settle(50);
    }

    private static int shownImage(View row) {
        return org.robolectric.Shadows.shadowOf(((ImageView) row.findViewById(R.id.cb_choice)).getDrawable()).getCreatedFromResId();
    }
}
