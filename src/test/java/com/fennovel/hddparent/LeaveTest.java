/*
 * Exercises the leave screens reached from Home's grid. It covers the apply form (type, start and
 * end half-day pickers, reason text with counter and emoji filter, submit checks) and the records
 * page (type and state filters, paging, refresh, detail). Tests open RestActivity through
 * openLeave or openFromHome and keep it in rest, where page() finds fragments by class. pick()
 * taps a view in the latest dialog, so each pick must follow the click that opened that dialog.
 * addLeaves seeds extra records by calling the app's request interface directly with a signed
 * parameter map.
 */
package com.fennovel.hddparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Parcel;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;

import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.main.MainActivity;
import com.fennovel.hddparent.pages.main.mine.rest.RestActivity;
import com.fennovel.hddparent.pages.main.mine.rest.detail.QJDetailActivity;
import com.fennovel.hddparent.pages.main.mine.rest.jl.JLFragment;
import com.fennovel.hddparent.pages.main.mine.rest.sq.SQFragment;
import com.fennovel.hddparent.tools.Information;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.tools.utils.SecurityUtil;
import com.fennovel.hddparent.view.DatePicker;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * Leave, from Home's grid: the apply form with its dialogs and checks, the records with their
 * filters and paging, and a record's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest extends AppTestSupport {

    /**
     * Must be set before page() is used, since page() reads the fragments of this activity.
     */
    RestActivity rest;

    /** Signs in, picks the device, waits for its admin (with that phone) and opens Leave. */
    RestActivity openLeave(int device, String adminPhone) {
        MainActivity main = signInAndPick(device);
        // Waiting until the admin carries the expected phone ensures admin info has loaded, which
        // the submit checks depend on.
        waitUntil(() -> Information.getInfo().getAdmin() != null
                && adminPhone.equals(Information.getInfo().getAdmin().getPhone()));
        rest = openFromHome(main, R.string.qing_jia, RestActivity.class);
        return rest;
    }

    @SuppressWarnings("unchecked")
    <T extends Fragment> T page(Class<T> type) {
        // Returns the first fragment of that class; a tab whose fragment has not been created yet
        // makes this throw.
        for (Fragment f : rest.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type);
    }

    /** Taps the view with that id in the dialog shown last. */
    static void pick(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** Start or end row: confirms the date picker on today's date, then picks the half-day. */
    static void pickToday(View row, int half) {
        click(row);
        pick(R.id.date_confirm);
        pick(half);
    }

    static String today() {
        // ISO yyyy-MM-dd, the format the form shows; records show the same date with dots in place
        // of dashes.
        return LocalDate.now().toString();
    }

    /** Adds n personal leave requests for today through the app's request interface. */
    static void addLeaves(int n) {
        String token = Hawk.get("token");
        for (int i = 0; i < n; i++) {
            Map<String, String> p = new HashMap<>();
            // kv alternates key and value, hence the step of 2 below. It repeats every argument of
            // the call as a string, so the signature is computed over the same values that are
            // sent.
            String[] kv = {"ver", "1", "method", "addLeaveInfo", "token", token, "imei", FIRST_IMEI, "type", "personal",
                    "startTime", today(), "startType", "0", "endTime", today(), "endType", "1", "content", "事" + i};
            for (int k = 0; k < kv.length; k += 2) {
                p.put(kv[k], kv[k + 1]);
            }
            // blockingFirst waits for each call, so all n records exist before the caller opens
            // the screen.
            ApiManager.getInstance().getAppReq().addLeaveInfo("1", "addLeaveInfo", token, FIRST_IMEI,
                    SecurityUtil.getSign(p), "personal", today(), 0, today(), 1, "事" + i).blockingFirst();
        }
    }

    @Test
    public void applyFromHomeSubmitsAndShowsTheRequestInRecords() {
        openLeave(0, PHONE);
        // Opening the records tab once creates JLFragment and loads its list before the test
        // returns to the apply tab.
        click(rest.tlQingJiaTab.getTabAt(1).view);
        waitUntil(() -> page(JLFragment.class).jlList != null);
        click(rest.tlQingJiaTab.getTabAt(0).view);
        SQFragment apply = page(SQFragment.class);
        click(apply.bbvQjType);
        pick(R.id.ll_bj);
        // The start row takes ll_sw and the end row ll_xw, which the assertions below show as the
        // morning and the afternoon halves.
        pickToday(apply.bbvQjStartTime, R.id.ll_sw);
        pickToday(apply.bbvQjEndTime, R.id.ll_xw);
        assertTrue(texts(apply.bbvQjType).contains("病假"));
        assertTrue(texts(apply.bbvQjStartTime).contains(today() + " 上午"));
        assertTrue(texts(apply.bbvQjEndTime).contains(today() + " 下午"));
        // Emoji are filtered out; the counter follows the text.
        apply.edtQjContent.getText().append("头疼");
        // A surrogate pair making one emoji; the filter rejects it with the toast and leaves the
        // text unchanged.
        apply.edtQjContent.getText().append("\uD83D\uDE00");
        assertEquals("不支持输入第三方表情符号！", lastToast());
        apply.edtQjContent.getText().append("在家休息");
        assertEquals("头疼在家休息", apply.edtQjContent.getText().toString());
        // Six characters counted against the limit of 100.
        assertEquals("6/100字", apply.tvQjCount.getText().toString());
        // Pasted text keeps its other characters, styled or not.
        apply.edtQjContent.getText().append("，多\uD83D\uDE00喝水");
        SpannableString styled = new SpannableString("！\uD83D\uDE00");
        styled.setSpan(new StyleSpan(Typeface.BOLD), 0, styled.length(), 0);
        apply.edtQjContent.getText().append(styled);
        assertEquals("头疼在家休息，多喝水！", apply.edtQjContent.getText().toString());

        click(apply.btnCommit);
        waitUntil(() -> "提交成功".equals(lastToast()));
        // On success the form resets its counter, text, type and start time.
        assertEquals("0/100字", apply.tvQjCount.getText().toString());
        assertEquals("", apply.edtQjContent.getText().toString());
        assertTrue(!texts(apply.bbvQjType).contains("病假") && !texts(apply.bbvQjStartTime).contains(today() + " 上午"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // 100 ms after success the pager and tab strip have both moved to the records page.
        assertEquals(1, rest.vpQingJiaPager.getCurrentItem());
        assertEquals(1, rest.tlQingJiaTab.getSelectedTabPosition());
        JLFragment records = page(JLFragment.class);
        // Five rows: the four records already there plus the new request, which is listed first.
        waitUntil(() -> records.jlList != null && records.jlList.size() == 5);
        String first = texts(row(records.rvJlList, 0)).toString();
        // Dates in records use dots, so today() has its dashes replaced.
        assertTrue(first, first.contains("请假类型：病假") && first.contains("待审批")
                && first.contains("请假时间：" + today().replace("-", ".") + " 上午 - " + today().replace("-", ".") + " 下午"));
    }

    /** Turns the wheel to that value as a user's swipe does, telling its listener. */
    static void turn(NumberPicker wheel, int value) throws Exception {
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        // setValueInternal with notify true is the path a swipe takes and fires the value-change
        // listener; the public setValue does not notify it, so the day wheel would not react.
        set.invoke(wheel, value, true);
        idle();
    }

    @Test
    public void startDatePickedIsTheDayTheWheelsShow() throws Exception {
        openLeave(0, PHONE);
        SQFragment apply = page(SQFragment.class);
        // Waits out the click guard's minimum interval so this click is not ignored as too soon
        // after the earlier ones.
        sleep(NonFastClickListener.MIN_CLICK_INTERVAL);
        click(apply.bbvQjStartTime);
        DatePicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.data_picker);
        picker.setDate(2026, 2, 15);
        // Setting February 15 and then March 31 checks that the day wheel accepts 31 once the
        // month allows it.
        picker.setDate(2026, 3, 31);
        assertEquals(31, picker.getDay());
        // March 31, then April: the 30th.
        turn(picker.monthPicker, 4);
        pick(R.id.date_confirm);
        pick(R.id.ll_sw);
        assertTrue(texts(apply.bbvQjStartTime).contains("2026-04-30 上午"));

        // February 29, 2024, then 2025: the 28th.
        sleep(NonFastClickListener.MIN_CLICK_INTERVAL);
        click(apply.bbvQjStartTime);
        picker = ShadowDialog.getLatestDialog().findViewById(R.id.data_picker);
        picker.setDate(2024, 2, 29);
        // 2025 is not a leap year, so February 29 clamps to the 28th.
        turn(picker.yearPicker, 2025);
        pick(R.id.date_confirm);
        pick(R.id.ll_sw);
        assertTrue(texts(apply.bbvQjStartTime).contains("2025-02-28 上午"));
    }

    @Test
    public void submitRefusedForEachMissingFieldAndForAnEndBeforeTheStart() {
        openLeave(0, PHONE);
        SQFragment apply = page(SQFragment.class);
        String[] toasts = {"请选择请假类型", "请选择开始时间", "请选择结束时间", "请填写请假原因", "结束时间不能早于开始时间"};
        // Each step fills one more field, so the toast names the first field still missing. At
        // step 4 all fields are filled, but the start is the afternoon and the end the morning of
        // the same day, so the end comes before the start.
        for (int step = 0; step < toasts.length; step++) {
            if (step == 1) {
                click(apply.bbvQjType);
                pick(R.id.ll_sj);
            } else if (step == 2) {
                pickToday(apply.bbvQjStartTime, R.id.ll_xw);
            } else if (step == 3) {
                pickToday(apply.bbvQjEndTime, R.id.ll_sw);
            } else if (step == 4) {
                apply.edtQjContent.setText("有事");
            }
            sleep(NonFastClickListener.MIN_CLICK_INTERVAL);
            click(apply.btnCommit);
            assertEquals(toasts[step], lastToast());
            // A null waiting dialog shows that no request was sent for a refused submit.
            assertNull(WaitingDialog.getInstance().dialog);
        }
    }

    @Test
    public void submitRefusedWhenTheAdminIsSomeoneElse() {
        // Device 1's admin has another phone than the signed-in user, and the refusal comes even
        // with every field empty, so the admin check runs before the field checks.
        openLeave(1, "13700000009");
        click(page(SQFragment.class).btnCommit);
        assertEquals("只有管理员才能提交请假申请", lastToast());
        assertNull(WaitingDialog.getInstance().dialog);
    }

    @Test
    public void recordsFilterPageRefreshAndOpenDetail() {
        MainActivity main = signInAndPick(0);
        addLeaves(12);
        rest = openFromHome(main, R.string.qing_jia, RestActivity.class);
        click(rest.tlQingJiaTab.getTabAt(1).view);
        JLFragment records = page(JLFragment.class);
        waitUntil(() -> records.jlList != null);
        // The 12 added plus 4 existing make 16 records, of which the first page shows 15.
        assertEquals(15, records.adapter.getData().size());
        // Reaching the end loads page 2 (the last, one row); after it nothing more is asked for.
        for (int i = 0; i < 2; i++) {
            row(records.rvJlList, 0);
            records.rvJlList.scrollBy(0, 100_000);
            // The first scroll to the end starts loading page 2, one row; the second finds no more
            // pages, so the state stays None.
            assertEquals(i == 0 ? RefreshState.Loading : RefreshState.None, records.srfJlRefresh.getState());
            waitUntil(() -> records.srfJlRefresh.getState() == RefreshState.None);
        }
        assertEquals(16, records.adapter.getData().size());
        assertEquals(2, records.page);

        // Sick only, then refused only: L3; then agreed: no record, the empty page.
        click(records.tvQjType);
        pick(R.id.ll_bj);
        // Sick only leaves 2 rows; adding refused only leaves just L3; switching to agreed leaves
        // none and shows the empty view; all states restores the 2.
        waitUntil(() -> records.adapter.getData().size() == 2);
        click(records.tvQjState);
        pick(R.id.ll_refuse);
        waitUntil(() -> records.adapter.getData().size() == 1);
        assertEquals("L3", records.adapter.getData().get(0).getId());
        assertEquals("已拒绝", records.tvQjState.getText().toString());
        pick(R.id.ll_agree);
        waitUntil(() -> records.adapter.getData().isEmpty() && records.adapter.hasEmptyView());
        pick(R.id.ll_all);
        waitUntil(() -> records.adapter.getData().size() == 2);
        // A refresh with a short first page ends.
        records.srfJlRefresh.autoRefresh();
        waitUntil(() -> records.srfJlRefresh.getState() == RefreshState.None);
        sleep(NonFastClickListener.MIN_CLICK_INTERVAL);
        click(records.tvQjType);
        pick(R.id.ll_all);
        // With type reset to all, the first page of 15 rows returns.
        waitUntil(() -> records.adapter.getData().size() == 15);
        assertEquals("全部类型", records.tvQjType.getText().toString());

        // A row opens the detail, its extra passed through a parcel as between processes.
        int l2 = 0;
        // Finds L2's position, since the row order comes from the server's list.
        while (!"L2".equals(records.adapter.getData().get(l2).getId())) {
            l2++;
        }
        click(row(records.rvJlList, l2).findViewById(R.id.qj_llt));
        Intent intent = nextStartedIntent();
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Writing and reading the intent through a Parcel makes the detail screen read an
        // unmarshalled copy of the extra instead of the same object.
        intent = Intent.CREATOR.createFromParcel(parcel);
        // The extras need the app's class loader so the parcelled entity class can be resolved
        // when they are read.
        intent.setExtrasClassLoader(getClass().getClassLoader());
        QJDetailActivity detail = Robolectric.buildActivity(QJDetailActivity.class, intent).setup().get();
        waitUntil(() -> WaitingDialog.getInstance().dialog == null && detail.tvApproval.getText().length() > 0);
        // L2's leave dates are yesterday, and its approval time is two days ago at 19:30:00.
        String time = LocalDate.now().minusDays(1).toString().replace("-", ".");
        assertEquals("王小明 (三年级2班)", detail.tvStudentInfo.getText().toString());
        assertEquals("请假时间：" + time + " 下午 - " + time + " 下午", detail.tvQjTime.getText().toString());
        assertEquals("已同意", detail.tvState.getText().toString());
        assertEquals("张老师", detail.tvApproval.getText().toString());
        assertEquals("(同意)", detail.tvRefuseReason.getText().toString());
        assertEquals("审批时间：" + LocalDate.now().minusDays(2) + " 19:30:00", detail.tvApproveTime.getText().toString());
    }
}
