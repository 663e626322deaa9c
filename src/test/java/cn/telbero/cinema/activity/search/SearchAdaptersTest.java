/*
 * Unit-tests two search adapters by binding single rows outside any RecyclerView: one caps the
 * suggestion list and strips its markup, the other numbers hot-search rows. The bind helper
 * creates a holder under a bare FrameLayout and binds one position, so each check reads one text
 * view from a freshly built row.
 */
package cn.telbero.cinema.activity.search;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.search.adapter.EntryAdapter;
import cn.telbero.cinema.activity.search.adapter.HotSearchAdapter;
import cn.telbero.cinema.entity.favorite.Favorite;
import cn.telbero.cinema.entity.search.WordsSearchEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchAdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Both adapters are asked for view type 0; every call inflates a new holder, so rows never
     * share views.
     */
    private static TextView bind(RecyclerView.Adapter adapter, int position, int id) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView.findViewById(id);
    }

    @Test
    public void atMostFifteenSuggestionsShowAndTheirMarkupIsDropped() {
        EntryAdapter adapter = new EntryAdapter(context);
        List<WordsSearchEntity> words = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            WordsSearchEntity word = new WordsSearchEntity();
            word.movie_name_str = "<font color='red'>Harbour</font> " + i;
            words.add(word);
        }
        adapter.addAll(words);
        // Twenty words are added but only fifteen are counted.
        assertEquals(15, adapter.getItemCount());
        // The row shows "<font color='red'>Harbour</font> 3" with its tags removed, leaving
        // "Harbour 3".
        assertEquals("Harbour 3", bind(adapter, 3, R.id.textView).getText().toString());
    }

    @Test
    public void hotRowsAreRankedFromOne() {
        HotSearchAdapter adapter = new HotSearchAdapter(context);
        List<Favorite> films = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Favorite film = new Favorite();
            film.movie_name = "Film " + i;
            films.add(film);
        }
        adapter.addAll(films);
        // The rank is the position plus one: position 0 shows "1" and position 4 shows "5".
        assertEquals("1", bind(adapter, 0, R.id.txt_hot_rank).getText().toString());
        assertEquals("5", bind(adapter, 4, R.id.txt_hot_rank).getText().toString());
    }
}
