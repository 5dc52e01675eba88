package com.fensazo.ypbjq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensazo.ypbjq.controller.activity.PersonalCenterActivity;
import com.fensazo.ypbjq.controller.activity.VipActivity;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 18, 会员中心: the plans listed, one chosen, and the payment's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /** The screen as the personal centre's 会员中心 row opens it. */
    private static VipActivity open() {
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        TestSupport.click(centre.findViewById(R.id.ll_vip));
        return TestSupport.next(centre, VipActivity.class);
    }

    /**
     * Gives the resource id the row's discount mark was set from, read through Robolectric's
     * drawable shadow; the row index counts child views, which here are all three plans.
     */
    private static int icon(RecyclerView list, int row) {
        ImageView mark = list.getChildAt(row).findViewById(R.id.item_discount);
        return shadowOf(mark.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void choosingAPlanAndAnUnpaidAnswerLeaveNoMembership() throws Exception {
        VipActivity vip = open();
        assertEquals("会员中心", TestSupport.text(vip, R.id.tv_title_text));
        assertEquals("您还不是会员", TestSupport.text(vip, R.id.tv_vip_state));
        RecyclerView list = vip.findViewById(R.id.recyclerview);
        assertEquals(3, list.getChildCount());
        String[] names = {"月度会员", "年度会员", "永久会员"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.item_title)).getText().toString());
        }
        assertEquals("¥68.00元", ((TextView) list.getChildAt(1).findViewById(R.id.item_money)).getText().toString());
        // Before any tap the first plan is the chosen one; tapping the second row's item_ll moves
        // ic_xuanzhong to that row and greys the first.
        assertEquals(R.mipmap.ic_xuanzhong, icon(list, 0));

        TestSupport.click(list.getChildAt(1).findViewById(R.id.item_ll));
        assertEquals(R.mipmap.ic_xuanzhong_huise, icon(list, 0));
        assertEquals(R.mipmap.ic_xuanzhong, icon(list, 1));

        TestSupport.click(vip.findViewById(R.id.tv_pay));
        // The answer arrives as a post to the main looper, so the toast appears only once
        // waitUntil has idled it.
        TestSupport.waitUntil("the payment's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        // An unpaid answer leaves both the membership flag and the state text unchanged.
        assertFalse(DataSaveUtils.getInstance().isVip());
        assertEquals("您还不是会员", TestSupport.text(vip, R.id.tv_vip_state));
    }

    @Test
    public void memberSeesTheExpiryAndAPaidAnswerItsMessage() throws Exception {
        // Both are set before open() so the screen sees them when created; the expected state text
        // keeps only the date part of "2030-01-31 12:00:00".
        DataSaveUtils.getInstance().setVipForTest("2030-01-31 12:00:00");
        HttpUtils.setPaidForTest(true);
        VipActivity vip = open();
        assertEquals("会员到期时间：2030-01-31", TestSupport.text(vip, R.id.tv_vip_state));
        TestSupport.click(vip.findViewById(R.id.tv_pay));
        TestSupport.waitUntil("the payment's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
