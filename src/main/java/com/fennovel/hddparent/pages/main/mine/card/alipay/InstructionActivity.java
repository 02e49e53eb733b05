/*
 * Explains one device action and sends it when the user presses the button. The instruction id
 * from the launching intent picks the title, banner, tip and button label, and the same id later
 * picks which command name goes to InstructionPresenter. A waiting dialog stays up until the
 * presenter reports back. onOperationSuccess chooses a toast from the returned command name, and
 * onOperationError shows the server message.
 */
package com.fennovel.hddparent.pages.main.mine.card.alipay;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

public class InstructionActivity extends BaseActivity<InstructionPresenter> implements IInstructionView {

    @BindView(R.id.iv_instruction_img)
    public AppCompatImageView ivInstructionImg;
    @BindView(R.id.tb_instruction_tips)
    public AppCompatTextView tbInstructionTips;
    @BindView(R.id.btn_instruction_button)
    public AppCompatButton btnInstructionButton;

    /**
     * Set once in initView and read again by the button handler, so both switches see the same
     * value.
     */
    public int instructionId;
    public String token;
    public String imei;

    @Override
    public InstructionPresenter createPresenter() {
        return new InstructionPresenter();
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_instruction;
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing extra falls back to 111330, which opens the reset-password layout. An unknown
        // id hits default and keeps the layout's own texts.
        instructionId = getIntent().getIntExtra("com.moon.moonparent.instructionId", 111330);
        switch (instructionId) {
            /* close */
            case 111331:
                mTitleBar.setTitleText(R.string.activity_instruction_close_title);
                ivInstructionImg.setImageResource(R.drawable.banner_close);
                tbInstructionTips.setText(R.string.mine_more_close_tips);
                btnInstructionButton.setText(R.string.activity_instruction_close_title);
                break;
            /* reboot */
            case 111332:
                mTitleBar.setTitleText(R.string.activity_instruction_reboot_title);
                ivInstructionImg.setImageResource(R.drawable.banner_reboot);
                tbInstructionTips.setText(R.string.mine_more_reboot_tips);
                btnInstructionButton.setText(R.string.activity_instruction_reboot_title);
                break;
            /* reset password */
            case 111330:
                mTitleBar.setTitleText(R.string.activity_instruction_reset_title);
                ivInstructionImg.setImageResource(R.drawable.banner_reset_pay);
                tbInstructionTips.setText(R.string.mine_more_reset_tips);
                btnInstructionButton.setText(R.string.mine_more_reset);

                break;
            default: break;
        }
        // Credentials are needed only when the button sends a command, not for filling the layout.
        token = Hawk.get("token");
        imei = Hawk.get("imei");
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
    }

    @Override
    public void setListener() {
        btnInstructionButton.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // These cases mirror initView: 111331 sends sendShutDown, 111332 sends sendPowerOn
                // and 111330 sends resetAlipay. Any other id does nothing and shows no dialog.
                switch (instructionId) {
                    case 111331:
                        WaitingDialog.getInstance().showWaitingDialog(InstructionActivity.this, "正在关机...");
                        mPresenter.sendCommand(token, imei, "sendShutDown");
                        break;
                    case 111332:
                        WaitingDialog.getInstance().showWaitingDialog(InstructionActivity.this, "正在重启...");
                        mPresenter.sendCommand(token, imei, "sendPowerOn");
                        break;
                    case 111330:
                        WaitingDialog.getInstance().showWaitingDialog(InstructionActivity.this, "正在重置密码...");
                        mPresenter.sendCommand(token, imei, "resetAlipay");
                        break;
                    default: break;
                }
            }
        });
    }

    @Override
    public void onOperationSuccess(String method) {
        // The dialog is dismissed for every command name, including unknown ones, which show no
        // toast.
        WaitingDialog.getInstance().dismiss();
        switch (method) {
            case "resetAlipay":
                ToastUtil.showToast("密码重置成功！");
                break;
            case "sendPowerOn":
                ToastUtil.showToast("重启成功！");
                break;
            case "sendShutDown":
                ToastUtil.showToast("关机成功！");
                break;
            default: break;
        }
    }

    @Override
    public void onOperationError(int code, String error) {
        // Failures reported as API errors also close the dialog and show the server's message; the
        // code is not used.
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showToast(error);

    }

    @Override
    public <T> LifecycleTransformer<T> provideLifecycle() {
        // Ties the command request to this activity's lifecycle.
        return this.bindToLifecycle();
    }
}
