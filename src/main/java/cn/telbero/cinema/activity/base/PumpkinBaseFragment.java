package cn.telbero.cinema.activity.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's fragments. Each subclass inflates its layout into mView in onCreateView and
 * looks its views up from it.
 */
public class PumpkinBaseFragment extends Fragment {

    protected View mView;
}
