/*
 * Hosts three comment lists (newest, recommended and following) in a ViewPager linked to a
 * ColorTrackTabLayout, and opens on the recommended tab. onCreateView inflates the layout and
 * calls setupViewPager, which fills the shared fragments list in tab order. setStick later relies
 * on that order to cast the selected page to its concrete type. Each page selection writes a
 * per-tab action log code, and the add button opens CommentChooseMovieActivity only while a
 * network is connected.
 */
package cn.telbero.cinema.activity.main.fragment.comment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseFragment;
import cn.telbero.cinema.activity.commentchoosemovie.CommentChooseMovieActivity;
import cn.telbero.cinema.activity.main.fragment.comment.fragment.AttentionFragment;
import cn.telbero.cinema.activity.main.fragment.comment.fragment.NewestCommentFragment;
import cn.telbero.cinema.activity.main.fragment.comment.fragment.RecommentCommentFragment;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.view.ColorTrackTabLayout;
import cn.telbero.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends PumpkinBaseFragment implements View.OnClickListener {

    private ColorTrackTabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView rightImage;//添加按钮
    /**
     * setupViewPager fills this in tab order, and setStick needs indexes 0, 1 and 2 to hold the
     * newest, recommended and following fragments.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The titles mean newest, recommended and following, and the array length of 3 sets the page
     * count.
     */
    private String[] titles = {"最新", "推荐", "关注"};
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        rightImage = (ImageView) view.findViewById(R.id.img_right);
        rightImage.setOnClickListener(this);
        tabLayout = (ColorTrackTabLayout)view.findViewById(R.id.fragment_comment_tablayout);
        viewPager = (ViewPager) view.findViewById(R.id.fragment_comment_viewPager);
        // A limit of 3 pages on each side is more than three pages need, so every page stays
        // created while swiping.
        viewPager.setOffscreenPageLimit(3);
        setupViewPager();
        return view;
    }

    private void setupViewPager(){
        NewestCommentFragment newestCommetnFragment = new NewestCommentFragment();
        RecommentCommentFragment recommentCommentFragment =new RecommentCommentFragment();
        AttentionFragment attentionFragment = new AttentionFragment();
        fragments.add(newestCommetnFragment);
        fragments.add(recommentCommentFragment);
        fragments.add(attentionFragment);
        // getItem returns the instances created above rather than new ones, so the pages shown are
        // the same objects setStick reaches.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // Counts titles, not fragments: if this setup ran again on a recreated view, the
                // list would hold six entries but only the first three would be paged.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

        });
        tabLayout.setupWithViewPager(viewPager);
        // Selects index 1, so the recommended tab shows first.
        tabLayout.setCurrentItem(1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 2 each log their own action code, and any other position logs
                // nothing.
                switch (position) {
                    case 0:
                        VCLogGlobal.getInstance().setActionLog("YP9");
                        break;
                    case 1:
                        VCLogGlobal.getInstance().setActionLog("YP10");
                        break;
                    case 2:
                        VCLogGlobal.getInstance().setActionLog("YP11");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }






    /**
     * Forwards setStick to the fragment of the currently selected tab, casting it by position.
     */
    public void setStick(){
        // The list stays empty until onCreateView has run, so earlier calls do nothing.
        if (fragments == null || fragments.size() == 0){
            return;
        }
        // Positions outside 0 to 2 match no case and are ignored, and a cast fails if the list
        // order stops matching the tabs.
        switch (tabLayout.getSelectedTabPosition()){
            case 0:
                NewestCommentFragment newestCommentFragment = (NewestCommentFragment) fragments.get(tabLayout.getSelectedTabPosition());
                newestCommentFragment.setStick();
                break;
            case 1:
                RecommentCommentFragment recommentCommentFragment = (RecommentCommentFragment) fragments.get(tabLayout.getSelectedTabPosition());
                recommentCommentFragment.setStick();
                break;
            case 2:
                AttentionFragment attentionFragment = (AttentionFragment) fragments.get(tabLayout.getSelectedTabPosition());
                attentionFragment.setStick();
                break;
        }
    }





    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_right://评论添加
                // Logged on every tap before the network check, so offline taps are counted too.
                VCLogGlobal.getInstance().setActionLog("YP8");
                // Without a connection, a toast is shown with duration argument 2000 and no screen
                // opens.
                if (NetworkUtil.isConnectNetwork(getActivity())) {
                    startActivity(new Intent(getActivity(), CommentChooseMovieActivity.class));
                }else {
                    ToastUtil.showToast(R.string.text_no_network, 2000);
                    return;
                }
                break;
        }
    }
}
