/*
 * Binds one chat message of item type -101 with a body text into ChatMessageListAdapter inside a
 * RecyclerView on a bare activity. It lays the list out by hand and checks that the first row's
 * tv_content shows the body's resourceContent.
 */
package cn.telbero.cinema.notice.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.telbero.cinema.R;

import com.belrafen.vcinemalibrary.notice.bean.ChatMessage;
import com.belrafen.vcinemalibrary.notice.bean.ChatMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageListAdapterTest {

    @Test
    public void systemNoticeRowShowsItsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatMessageBody body = new ChatMessageBody();
        body.setResourceContent("You can now chat");
        // Item type -101 selects the row layout under test; its tv_content must show the body's
        // resourceContent.
        ChatMessage notice = new ChatMessage().setItemType(-101);
        notice.setContent(body);
        List<ChatMessage> messages = new ArrayList<>();
        messages.add(notice);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ChatMessageListAdapter(messages));
        activity.setContentView(list);
        // A RecyclerView creates no child views until it is measured and laid out, so
        // getChildAt(0) depends on these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        TextView text = list.getChildAt(0).findViewById(R.id.tv_content);
        assertEquals("You can now chat", text.getText().toString());
    }
}
