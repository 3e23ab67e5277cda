/*
 * Follows joining a community by group-buy from the join screen, where the reply's
 * fightgroup_ispay decides the next screen. With 0, tapping the group-buy label leads to the
 * payment screen, which places an order and then stops at a toast asking for the WeChat app. With
 * 1, it leads to the group-buy poster screen, which lists member slots and opens a share dialog.
 */
package com.study.ansteroid.activity.community;

import static com.study.ansteroid.Screen.tap;
import static com.study.ansteroid.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.index.JoinInCommunityActivity;
import com.study.ansteroid.ui.ShareWxGoodFriendOrCircleOfFriendsDialog;
import com.study.ansteroid.Session;
import com.study.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Join a community through a group-buy. */
@RunWith(RobolectricTestRunner.class)
public class AssemblePayCommunityActivityTest {
    @Rule
    public final Session session = new Session();
    private final Backend backend = session.backend;

    @Test
    public void aGroupBuyOrderByWeChatEndsUnpaid() throws Exception {
        backend.answerData("/api/group/add_group_first", "{\"group_name\":\"读书会\",\"group_intomoney\":100,\"have_fightgroup\":1,"
                + "\"fightgroup_id\":7,\"fightgroup_price\":60,\"fightgroup_ispay\":0,\"activity_detail\":{\"act_id\":0}}");
        backend.answerData("/api/deal/makeorder", "{\"appid\":\"wx1\",\"prepayid\":\"pre\",\"sign\":\"s\"}");
        JoinInCommunityActivity join = session.start(JoinInCommunityActivity.class,
                new Intent().putExtra("group_id", "5"));
        TextView zhuli = join.findViewById(R.id.tv_zhuli);
        // The label reads 拼团立减 only after the reply with have_fightgroup 1 is applied, so it also
        // serves as the signal that loading is done.
        waitFor(() -> "拼团立减".contentEquals(zhuli.getText()));
        // fightgroup_price 60 is shown as 60.0.
        assertEquals("60.0", ((TextView) join.findViewById(R.id.tv_group_price)).getText().toString());
        tap(zhuli);
        Intent pay = shadowOf(join).getNextStartedActivity();
        assertEquals(AssemblePayCommunityActivity.class.getName(), pay.getComponent().getClassName());

        AssemblePayCommunityActivity activity = session.start(AssemblePayCommunityActivity.class, pay);
        // The discount is the entry fee minus the group-buy price, 100 - 60 = 40, shown negated
        // with two decimals.
        assertEquals("-￥40.00", ((TextView) activity.findViewById(R.id.tv_discount_money)).getText().toString());
        tap(activity.findViewById(R.id.ll_wechat));
        tap(activity.findViewById(R.id.tv_pay));
        // The order request is sent first; the toast then ends the flow because no WeChat app is
        // installed in the test environment.
        waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        String order = backend.requests("/api/deal/makeorder").get(0).getBody().readUtf8();
        // real_amount is the group-buy price with two decimals, payway 1 follows the WeChat choice
        // tapped above, and extinfo carries group id 5.
        assertTrue(order, order.contains("fightgroup_id=7") && order.contains("real_amount=60.00") && order.contains("payway=1") && order.contains("extinfo=5"));
        // The screen stays open because the payment never completed.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPaidGroupBuyShowsItsMembersAndInvitesFriends() throws Exception {
        backend.answerData("/api/group/add_group_first", "{\"group_name\":\"读书会\",\"group_intomoney\":100,\"have_fightgroup\":1,"
                + "\"fightgroup_id\":7,\"fightgroup_price\":60,\"fightgroup_ispay\":1,\"activity_detail\":{\"act_id\":0}}");
        backend.answerData("/api/Fightgroup/fightGroupDetail", "{\"group_name\":\"读书会\",\"fightgroup_people\":3,"
                + "\"fightgroup_already_people\":1,\"fightgroup_detail_list\":[{\"fgd_head\":1}]}");
        JoinInCommunityActivity join = session.start(JoinInCommunityActivity.class,
                new Intent().putExtra("group_id", "5"));
        TextView zhuli = join.findViewById(R.id.tv_zhuli);
        waitFor(() -> "拼团立减".contentEquals(zhuli.getText()));
        tap(zhuli);
        Intent poster = shadowOf(join).getNextStartedActivity();
        assertEquals(AssemblePosterActivity.class.getName(), poster.getComponent().getClassName());

        AssemblePosterActivity activity = session.start(AssemblePosterActivity.class, poster);
        RecyclerView members = activity.findViewById(R.id.rv_join);
        // There are three rows because fightgroup_people is 3, even though only one member has
        // joined.
        waitFor(() -> members.getChildCount() == 3);
        // fgd_head 1 marks the first slot as the leader, so its badge is laid out with a height;
        // the second slot is empty and its badge is hidden.
        assertTrue(members.getChildAt(0).findViewById(R.id.iv_regimental_commander).getHeight() > 0);
        assertFalse(members.getChildAt(1).findViewById(R.id.iv_regimental_commander).isShown());
        // With 1 of 3 members joined, the success stamp stays hidden.
        assertFalse(activity.findViewById(R.id.iv_assemble_success).isShown());
        tap(activity.findViewById(R.id.iv_share));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareWxGoodFriendOrCircleOfFriendsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
