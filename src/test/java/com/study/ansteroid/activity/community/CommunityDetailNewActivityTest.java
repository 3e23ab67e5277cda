/*
 * Checks the community home page built from one group-details reply, which open stubs with a role
 * type before waiting on the group name. A member (role 1) sees counts, labels and the vote badge,
 * and each tile opens its screen with group id 5. The course and goods rows open course detail and
 * article detail. The owner (role 3) gets the toolbox and a share sheet without the exit row. A
 * member leaves through that sheet's exit row and a confirm dialog.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.course.CourseDetailActivity;
import com.study.ansteroid.ui.ShareDialog;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A community's home page, its course and goods rows, and leaving the community from its share sheet. */
@RunWith(RobolectricTestRunner.class)
public class CommunityDetailNewActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    /**
     * roleType is spliced into the reply as role_type; every other field is the same in each test.
     */
    private CommunityDetailNewActivity open(int roleType) throws InterruptedException {
        backend.answerData("/api/group/group_details", "{\"group\":{\"group_name\":\"读书会\",\"group_people\":\"12\",\"gtype_id\":2},"
                + "\"role_type\":" + roleType + ",\"course_count\":1,\"topic_count\":1,\"has_newvote\":1,\"share_url\":\"http://share\","
                + "\"course\":[{\"course_id\":\"3\",\"course_name\":\"Python 入门\",\"lecturer_nickname\":\"王老师\",\"course_visitprice\":0}],"
                + "\"good\":[{\"gar_id\":\"9\",\"gar_title\":\"台灯\",\"gar_type\":2}],"
                + "\"topic\":[{\"topic_id\":\"8\",\"topic_title\":\"晨读\",\"is_topic\":0}],"
                + "\"kno_label\":[{\"label_id\":1,\"label_name\":\"语法\"},{\"label_id\":2,\"label_name\":\"词汇\"}]}");
        CommunityDetailNewActivity activity = session.start(CommunityDetailNewActivity.class,
                new Intent().putExtra("group_id", "5"));
        TextView name = activity.findViewById(R.id.tv_group_name);
        waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    @Test
    public void aMemberSeesTheCommunityAndOpensItsVote() throws Exception {
        CommunityDetailNewActivity activity = open(1);
        assertEquals("12", ((TextView) activity.findViewById(R.id.vip_number)).getText().toString());
        // The count in 查看全部(1) comes from course_count 1.
        assertEquals("查看全部(1)", ((TextView) activity.findViewById(R.id.tv_read_all_community)).getText().toString());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.list_community)).getAdapter().getItemCount());
        ViewGroup labels = activity.findViewById(R.id.fbl_knowledge_label);
        // Labels are added to the flex layout in reply order, so child 1 is the second label.
        assertEquals("词汇", ((TextView) labels.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_setting).getVisibility());
        // has_newvote 1 shows the badge on the vote tile.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_vote_ing).getVisibility());

        tap(activity.findViewById(R.id.ll_vote));
        Intent vote = shadowOf(activity).getNextStartedActivity();
        assertEquals(VoteActivity.class.getName(), vote.getComponent().getClassName());
        // The default of true makes this fail if the extra is missing, so a member must receive an
        // explicit false.
        assertEquals(false, vote.getBooleanExtra("is_group_owner", true));
        // The badge hides right after the tap, before the mark request has been recorded.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_vote_ing).getVisibility());
        waitFor(() -> backend.requests("/api/group/changeMarkStatus").size() == 1);
        // The whole body is compared, so field order and any extra field both matter.
        assertEquals("method=vote&group_id=5", backend.requests("/api/group/changeMarkStatus").get(0).getBody().readUtf8());

        // the other member tiles: check-in, tests, student ranking
        int[] tiles = {R.id.ll_punch_the_clock, R.id.ll_test_paper, R.id.ll_list};
        // opened[i] is the screen expected for tiles[i], so both arrays must keep the same length
        // and order.
        Class<?>[] opened = {PunchDataActivity.class, TestPaperListActivity.class, GroupRankingListActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            tap(activity.findViewById(tiles[i]));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(opened[i].getName(), next.getComponent().getClassName());
            // Each tile passes the group id on as a string extra.
            assertEquals("5", next.getStringExtra("group_id"));
        }
    }

    @Test
    public void aCourseRowAndAGoodsRowOpenTheirScreens() throws Exception {
        CommunityDetailNewActivity activity = open(1);
        RecyclerView courses = activity.findViewById(R.id.list_community);
        RecyclerView goods = activity.findViewById(R.id.list_good_article);
        // Both lists need their single row bound before the rows are tapped.
        waitFor(() -> courses.getChildCount() == 1 && goods.getChildCount() == 1);

        // The tap goes to ll_item_view inside the row, which is the view that opens the detail.
        tap(courses.getChildAt(0).findViewById(R.id.ll_item_view));
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("3", course.getStringExtra("courseId"));
        tap(goods.getChildAt(0).findViewById(R.id.ll_item_view));
        Intent good = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), good.getComponent().getClassName());
        assertEquals("9", good.getStringExtra("gar_id"));
    }

    @Test
    public void theOwnerKeepsTheToolboxAndNoExitRow() throws Exception {
        CommunityDetailNewActivity activity = open(3);
        tap(activity.findViewById(R.id.ll_setting));
        assertEquals(CommunityManagerToolBoxActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity.findViewById(R.id.right_img));
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        // mLlExit is read directly from the dialog; with role 3 it is gone.
        assertEquals(View.GONE, share.mLlExit.getVisibility());
    }

    @Test
    public void aMemberLeavesTheCommunity() throws Exception {
        backend.answer("/api/group/outgroup", "{\"code\":1,\"msg\":\"已退出\"}");
        CommunityDetailNewActivity activity = open(1);
        tap(activity.findViewById(R.id.right_img));
        // The exit row opens a confirm dialog, which becomes the latest dialog.
        tap(((ShareDialog) ShadowDialog.getLatestDialog()).mLlExit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.btn_ok));
        // The page finishes after the leave request; the request body must be exactly group_id=5.
        waitFor(activity::isFinishing);
        assertEquals("group_id=5", backend.requests("/api/group/outgroup").get(0).getBody().readUtf8());
    }
}
