/*
 * Shows one leave record passed in the launching Intent under "qjItem". initView fills the
 * student, type, dates, reason, creation time and status tag from that parcel. processLogic then
 * shows a waiting dialog and asks QJDetailPresenter for the record by id; processLogic relies on
 * the leaveItem that initView set. The reply arrives in showLeaveDetail, which fills the approval
 * time, approver and refusal reason, or in showDetailError; both close the dialog.
 */
package com.fennovel.hddparent.pages.main.mine.rest.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.enums.StatusBarMode;
import com.fennovel.common.enums.TopBarType;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.entity.kaoqin.JlBean;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.fennovel.hddparent.tools.utils.ViewUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

public class QJDetailActivity extends BaseActivity<QJDetailPresenter> implements IQJDetailView {
    @BindView(R.id.iv_attendance_detail_bg)
    public AppCompatImageView ivAttendanceDetailBg;
    @BindView(R.id.iv_attendance_detail_back)
    public AppCompatImageView ivAttendanceDetailBack;
    @BindView(R.id.tv_student_info)
    public AppCompatTextView tvStudentInfo;
    @BindView(R.id.tv_qj_type)
    public AppCompatTextView tvQjType;
    @BindView(R.id.tv_qj_time)
    public AppCompatTextView tvQjTime;
    @BindView(R.id.tv_create)
    public AppCompatTextView tvCreate;
    @BindView(R.id.tv_bind_application_tag)
    public AppCompatTextView tvBindApplicationTag;
    @BindView(R.id.tv_qj_reason)
    public AppCompatTextView tvQjReason;
    @BindView(R.id.tv_state)
    public AppCompatTextView tvState;
    @BindView(R.id.tv_approve_time)
    public AppCompatTextView tvApproveTime;
    @BindView(R.id.tv_approval)
    public AppCompatTextView tvApproval;
    @BindView(R.id.tv_refuse_reason)
    public AppCompatTextView tvRefuseReason;

    /**
     * Set from the Intent in initView; processLogic later reads its id for the request.
     */
    public JlBean leaveItem;

    @Override
    public void showDetailError(int errorCode, String error) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showToast(error);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    public void showLeaveDetail(JlBean item) {
        WaitingDialog.getInstance().dismiss();
        // A null or empty update time is formatted as an empty string rather than the text "null".
        tvApproveTime.setText(getResources().getString(R.string.approve_time, TextUtils.isEmpty(item.getUpdateTime()) ? "" : item.getUpdateTime()));
        tvApproval.setText(item.getAuditName());
        // The refusal line is written only when a reason exists, wrapped in parentheses, so a
        // reason "X" shows as "(X)"; otherwise the view keeps its layout text.
        if (!TextUtils.isEmpty(item.getReason())) {
            tvRefuseReason.setText("(" + item.getReason() + ")");
        }
    }

    @Override
    public StatusBarMode showBarStatus() {
        return StatusBarMode.Screen;
    }

    @Override
    public TopBarType getTopBarType() {
        // No top bar is shown; the back image wired in setListener handles navigation.
        return TopBarType.None;
    }

    @Override
    public QJDetailPresenter createPresenter() {
        return new QJDetailPresenter();
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_qjdetail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtil.setImage(getResources(), ivAttendanceDetailBg, R.mipmap.img_card_background);
        // If the Intent carries no "qjItem" extra, this is null and the next line throws
        // NullPointerException.
        leaveItem = getIntent().getParcelableExtra("qjItem");
        // Grade and class are joined with no separator: student "A", grade "B" and class "C" show
        // "A (BC)".
        tvStudentInfo.setText(leaveItem.getStudentName() + " (" + leaveItem.getGradeName() + leaveItem.getClassName() + ")");
        // Only a type equal to "sick" picks qj_bj; any other value, including null, picks qj_sj.
        String stype = TextUtils.equals(leaveItem.getType(), "sick") ? getResources().getString(R.string.qj_bj) : getResources().getString(R.string.qj_sj);
        tvQjType.setText(getResources().getString(R.string.qj_type, stype));
        // A start or end type of 0 picks qj_shangwu, and any other number picks qj_xiawu.
        String sStartType = leaveItem.getStartType() == 0 ? getResources().getString(R.string.qj_shangwu) : getResources().getString(R.string.qj_xiawu);
        String sEndType = leaveItem.getEndType() == 0 ? getResources().getString(R.string.qj_shangwu) : getResources().getString(R.string.qj_xiawu);
        // Keeps the first 10 characters of each timestamp and turns dashes into dots, so
        // "YYYY-MM-DD hh:mm" becomes "YYYY.MM.DD"; a time shorter than 10 characters throws
        // StringIndexOutOfBoundsException.
        String sTime = leaveItem.getStartTime().substring(0, 10).replace("-", ".") + " " + sStartType + " - " + leaveItem.getEndTime().substring(0, 10).replace("-", ".") + " " + sEndType;
        tvQjTime.setText(getResources().getString(R.string.qj_date, sTime));
        tvQjReason.setText(getResources().getString(R.string.qj_reason, leaveItem.getContent()));
        tvCreate.setText(getResources().getString(R.string.qj_sq_date, leaveItem.getCreateTime()));

        // Statuses 0, 1 and 2 each set the tag's background, colour and text plus the state line;
        // any other status leaves both views as the layout defines them.
        switch (leaveItem.getStatus()) {
            case 0:
                tvBindApplicationTag.setBackgroundResource(R.drawable.shape_wait);
                tvBindApplicationTag.setTextColor(getResources().getColor(R.color.tag_color_wait));
                tvBindApplicationTag.setText(getResources().getString(R.string.qj_tag_wait));
                tvState.setText(getResources().getString(R.string.qj_tag_wait));
                break;
            case 1:
                tvBindApplicationTag.setBackgroundResource(R.drawable.shape_agree);
                tvBindApplicationTag.setTextColor(getResources().getColor(R.color.tag_color_agree));
                tvBindApplicationTag.setText(getResources().getString(R.string.qj_tag_agree));
                tvState.setText(getResources().getString(R.string.qj_tag_agree));
                break;
            case 2:
                tvBindApplicationTag.setBackgroundResource(R.drawable.shape_refuse);
                tvBindApplicationTag.setTextColor(getResources().getColor(R.color.tag_color_refuse));
                tvBindApplicationTag.setText(getResources().getString(R.string.qj_tag_refuse));
                tvState.setText(getResources().getString(R.string.qj_tag_refuse));
                break;
        }
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        // The dialog stays up until showLeaveDetail or showDetailError closes it.
        WaitingDialog.getInstance().showWaitingDialog(this, "");
        // Only this response supplies the approval time, approver and refusal reason; the Intent
        // copy fills everything else.
        mPresenter.requestLeaveDetail(leaveItem.getId());
    }

    @Override
    public void setListener() {
        // The back image triggers the same navigation as the system back key.
        ivAttendanceDetailBack.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onViewClick(View v) {
                onBackPressed();
            }
        });
    }
}
