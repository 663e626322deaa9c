/*
 * Connects a find view to its model. The presenter creates its own FindModelImpl and registers
 * itself as the load listener. Results then flow from model to presenter to view: a success
 * becomes addSplendidData and a failure becomes loadingError. Play logging is passed straight to
 * the model, and nothing comes back from it.
 */
package cn.telbero.cinema.activity.main.fragment.find.presenter;

import cn.telbero.cinema.activity.main.fragment.find.mode.FindModel;
import cn.telbero.cinema.activity.main.fragment.find.mode.FindModelImpl;
import cn.telbero.cinema.activity.main.fragment.find.mode.OnLoadFindListListener;
import cn.telbero.cinema.activity.main.fragment.find.view.FindView;
import cn.telbero.cinema.entity.shortmovie.SplendidEntityResult;

public class FindPresenterImpl implements OnLoadFindListListener,FindPresenter {
    private FindModel model;
    private FindView view;

   public FindPresenterImpl(FindView view){

       // Each presenter owns a new model instance, so no model state is shared between presenters.
       model = new FindModelImpl();
       this.view=view;
   }

    @Override
    public void loadFindList(int page_index,int page_size) {
         // Passes itself as the listener, so the result comes back through onSplendidSuccess or
         // onFailure below.
         model.loadFindDataList(page_index,page_size,this);
    }

    @Override
    public void submitMivieMessage( int short_video_id) {
        model.submitSplendidMovie(short_video_id);
    }

    @Override
    public void onSplendidSuccess(SplendidEntityResult splendidEntityResult) {
        view.addSplendidData(splendidEntityResult);
    }

    @Override
    public void onFailure() {
        view.loadingError();
    }
}
