/*
 * Checks the card settings screen reached from the Mine tab and the command screen each entry
 * opens. open taps an entry, takes the queued intent, checks its command id and builds the screen
 * from it, comparing title, tips, button text and banner; send taps the button and waits for the
 * result toast. After each send the test asks the backend which command it last recorded for the
 * device. The failure test points "api.redirect" at a closed port and expects the network-error
 * toast and no recorded command.
 */
package com.fennovel.hddparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovel.hddparent.pages.main.MainActivity;
import com.fennovel.hddparent.pages.main.mine.card.StudentCardSettingActivity;
import com.fennovel.hddparent.pages.main.mine.card.alipay.InstructionActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * Card settings from the Mine tab, and the close, reboot and reset commands each row opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CardCommandTest extends AppTestSupport {

    /**
     * Intent extra holding the command id: 111330, 111331 and 111332 select the reset, close and
     * reboot screens in these tests.
     */
    private static final String EXTRA = "com.moon.moonparent.instructionId";

    /** Taps the entry, opens the command screen it asks for and checks what it shows. */
    private InstructionActivity open(View entry, int id, int title, int image, int tips, int button) {
        click(entry);
        Intent intent = nextStartedIntent();
        assertEquals(InstructionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra(EXTRA, 0));
        InstructionActivity screen = Robolectric.buildActivity(InstructionActivity.class, intent).setup().get();
        assertTrue(texts(screen.mTitleBar).contains(screen.getString(title)));
        assertEquals(Arrays.asList(screen.getString(tips), screen.getString(button)),
                Arrays.asList(screen.tbInstructionTips.getText().toString(), screen.btnInstructionButton.getText().toString()));
        // The banner is matched by the resource id its drawable was created from.
        assertEquals(image, shadowOf(screen.ivInstructionImg.getDrawable()).getCreatedFromResId());
        return screen;
    }

    /** Sends the screen's command and waits for its toast; the waiting dialog is gone after. */
    private static void send(InstructionActivity screen, String toast) {
        click(screen.btnInstructionButton);
        // The latest dialog right after the tap is the waiting dialog; once the toast arrives it
        // must be closed.
        Dialog waiting = ShadowDialog.getLatestDialog();
        waitUntil(() -> toast.equals(lastToast()));
        assertFalse(waiting.isShowing());
    }

    @Test
    public void mineOpensCardSettingsAndEachCommandIsSent() {
        MainActivity main = signInAndPick(0);
        click(main.findViewById(R.id.menu_main_navigation_mine));
        click(main.findViewById(R.id.tv_mine_card_setting));
        StudentCardSettingActivity card = launchNext(StudentCardSettingActivity.class);
        RecyclerView rows = card.rvStudentCardSettingList;
        waitUntil(() -> card.adapter.getItemCount() == 3);
        // Scrolling to the last row lays out all three, so texts reads every row.
        row(rows, 2);
        assertEquals(List.of("重置支付宝密码", "上课禁用", "亲情号码"), texts(rows));
        // Drains intents Main queued, so the check after the next tap sees only what that tap
        // started.
        while (nextStartedIntent() != null) {
            // drops what Main asked for (the location permission)
        }
        click(row(rows, 1));
        assertNull(nextStartedIntent());

        send(open(row(rows, 0), 111330, R.string.activity_instruction_reset_title, R.drawable.banner_reset_pay,
                R.string.mine_more_reset_tips, R.string.mine_more_reset), "密码重置成功！");
        assertEquals("resetAlipay", server.lastCommand(FIRST_IMEI));
        send(open(card.bbvStudentCardClose, 111331, R.string.activity_instruction_close_title, R.drawable.banner_close,
                R.string.mine_more_close_tips, R.string.activity_instruction_close_title), "关机成功！");
        assertEquals("sendShutDown", server.lastCommand(FIRST_IMEI));
        send(open(card.bbvStudentCardReboot, 111332, R.string.activity_instruction_reboot_title, R.drawable.banner_reboot,
                R.string.mine_more_reboot_tips, R.string.activity_instruction_reboot_title), "重启成功！");
        assertEquals("sendPowerOn", server.lastCommand(FIRST_IMEI));
    }

    @Test
    public void failedCommandShowsTheError() {
        signInAndPick(0);
        System.setProperty("api.redirect", "http://127.0.0.1:1");
        InstructionActivity screen = Robolectric.buildActivity(InstructionActivity.class,
                new Intent().putExtra(EXTRA, 111331)).setup().get();
        // The toast text is ExceptionEngine's NETWORK_ERROR message, given because connecting to
        // port 1 is refused.
        send(screen, "网络连接失败");
        // The failed request reached no backend, so nothing is recorded for the stored device.
        assertNull(server.lastCommand(Hawk.get("imei")));
    }
}
