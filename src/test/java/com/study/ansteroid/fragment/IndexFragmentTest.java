/*
 * Drives MainActivity's home page under Robolectric against canned backend replies, and checks the
 * recommended course list, the banner and the two header icons. Each test first gives the backend
 * its answers, then starts the activity through the session rule, then reads and taps views, using
 * waitFor where content arrives later. The helpers row and text read the adapter row at position 1
 * and a text view inside it. Both return null while that view is absent, so they can sit inside
 * polled waitFor conditions without throwing.
 */
package com.study.ansteroid.fragment;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.MainActivity;
import com.study.ansteroid.R;
import com.study.ansteroid.Screen;
import com.study.ansteroid.activity.community.LoadHtmlActivity;
import com.study.ansteroid.activity.index.AllGroupRankingListActivity;
import com.study.ansteroid.activity.index.SearchCommunityActivity;
import com.study.ansteroid.Session;
import com.study.backend.Backend;
import com.study.viewlibrary.viewpager.MZBannerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recommended home page, its banner links, and marking a course as interesting. */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {
    @Rule
    public final Session session = new Session();
    /**
     * Fields initialise in declaration order, so session already exists here. Putting this line
     * above the rule field would read a null session and throw.
     */
    private final Backend backend = session.backend;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts MainActivity with a token already set.
        AsteroidApplication.setToken("t");
    }

    @Test
    public void aRecommendedCourseCanBeMarkedInteresting() throws Exception {
        // A banner with an empty url and image, so the home page has a banner reply while this
        // test looks only at the course list.
        backend.answerData("/api/index/showbanner", "{\"banner\":[{\"id\":1,\"url\":\"\",\"bimg\":\"\"}]}");
        backend.answerData("/api/Index/showInderested", "[{\"course_id\":3,\"course_name\":\"Python 入门\",\"member_nickname\":\"张老师\",\"course_interested\":7,\"if_interested\":0}]");
        backend.answerData("/api/Interested/addInterested", "null");
        backend.answerData("/api/login/che_size", "{\"version_id\":1}");
        MainActivity activity = session.start(MainActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Checking only that the row exists is not enough, because the footer row sits at position
        // 1 until the courses come. The wait also demands the course name from the showInderested
        // reply.
        waitFor(() -> row(list) != null && "Python 入门".equals(text(row(list), R.id.tv_course_name)));
        assertEquals("讲师：张老师", text(row(list), R.id.tv_lecturer));
        // Before the tap, if_interested is 0 in the reply and the label reads 感兴趣.
        assertEquals("感兴趣", text(row(list), R.id.tv_interested));

        tap(row(list).findViewById(R.id.img_interested));
        // After the tap the label turns to 已感兴趣, and the count goes from course_interested 7 to 7
        // + 1 = 8.
        waitFor(() -> "已感兴趣".equals(text(row(list), R.id.tv_interested)));
        assertEquals("8人感兴趣", text(row(list), R.id.tv_num_people));
        // The body is exactly the course_id of the tapped course, 3, taken from the showInderested
        // reply.
        assertEquals("course_id=3", backend.requests("/api/Interested/addInterested").get(0).getBody().readUtf8());
    }

    @Test
    public void aBannerOpensItsLink() throws Exception {
        backend.answerData("/api/index/showbanner", "{\"banner\":[{\"id\":1,\"url\":\"http://banner/1\",\"bimg\":\"\"}]}");
        backend.answerData("/api/login/che_size", "{\"version_id\":1}");
        MainActivity activity = session.start(MainActivity.class, new Intent());
        ViewPager pages = ((MZBannerView) activity.findViewById(R.id.banner_normal)).getViewPager();
        // The banner reply has one entry, so the pager is ready once it holds one child.
        waitFor(() -> pages.getChildCount() == 1);

        tap(pages.getChildAt(0));
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call here
        // would not return it again.
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadHtmlActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://banner/1", link.getStringExtra("url"));
    }

    @Test
    public void theSearchAndRankingIconsShowAndOpenTheirScreens() throws Exception {
        // Only che_size is answered, so the icons' drawables and targets must not depend on the
        // banner or course replies.
        backend.answerData("/api/login/che_size", "{\"version_id\":1}");
        MainActivity activity = session.start(MainActivity.class, new Intent());
        ImageView search = activity.findViewById(R.id.iv_search);
        ImageView ranking = activity.findViewById(R.id.iv_ranking_list);
        assertNotNull(search.getDrawable());
        assertNotNull(ranking.getDrawable());
        // Each tap is checked right after it, because getNextStartedActivity returns started
        // intents in order. The search check must therefore come before the ranking check.
        tap(search);
        assertEquals(SearchCommunityActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(ranking);
        assertEquals(AllGroupRankingListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the item view at adapter position 1, or null while that position has no bound
     * holder.
     */
    private static View row(RecyclerView list) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Returns null when the row lacks the given id, for example while the footer still stands at
     * position 1.
     */
    private static String text(View row, int id) {
        TextView view = row.findViewById(id); // the footer row stands at 1 until the courses come
        return view == null ? null : view.getText().toString();
    }
}
