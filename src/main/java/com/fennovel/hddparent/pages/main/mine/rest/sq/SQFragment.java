/*
 * Holds a form for requesting leave: a type chosen from a dialog, a start and an end each made of
 * a date plus a morning or afternoon period, and a free-text reason capped at 100 characters. The
 * date pickers open on values that initDates fills with today's date. Confirming a date blanks
 * that side's period and opens the period picker, which stores the period and writes the button
 * label. The commit button checks admin status and every field, maps the choices to API codes, and
 * rejects spans that calculateDays scores at zero or less. It then shows a waiting dialog and
 * hands off to SQPresenter, whose ISQView callbacks dismiss that dialog and, on success, clear the
 * form and switch the host activity to its record tab.
 */
package com.fennovel.hddparent.pages.main.mine.rest.sq;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.fennovel.common.base.BaseFragment;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.dialog.kaoqin.DatePickerDialog;
import com.fennovel.hddparent.pages.dialog.kaoqin.QJTypeDialog;
import com.fennovel.hddparent.pages.dialog.kaoqin.ShangXiaDialog;
import com.fennovel.hddparent.pages.main.mine.rest.RestActivity;
import com.fennovel.hddparent.tools.Information;
import com.fennovel.hddparent.tools.utils.DateUtil;
import com.fennovel.hddparent.tools.utils.EditUtil;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.fennovel.hddparent.view.BarButtonView;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.Calendar;
import java.util.Locale;

public class SQFragment extends BaseFragment<SQPresenter> implements ISQView {

    /**
     * Display label returned by QJTypeDialog; empty means none is chosen, and that blocks commit.
     */
    public String leaveType = "";
    /**
     * Date parts of each end, taken from DateUtil and DatePickerDialog; the formatting code adds
     * no offset to the month before padding it.
     */
    public int startYear;
    public int endYear;
    public int startMonth;
    public int endMonth;
    public int startDay;
    public int endDay;
    /**
     * Period label picked in ShangXiaDialog and compared with R.string.qj_shangwu, so any other
     * text counts as afternoon. It is null before the first pick, which TextUtils.isEmpty treats
     * as missing.
     */
    public String startTime;
    public String endTime;
    public int startPeriod = 0;
    public int endPeriod = 0;

    @BindView(R.id.edt_qj_content)
    public AppCompatEditText edtQjContent;
    @BindView(R.id.tv_qj_count)
    public AppCompatTextView tvQjCount;
    @BindView(R.id.bbv_qj_type)
    public BarButtonView bbvQjType;
    @BindView(R.id.bbv_qj_start_time)
    public BarButtonView bbvQjStartTime;
    @BindView(R.id.bbv_qj_end_time)
    public BarButtonView bbvQjEndTime;
    @BindView(R.id.btn_commit)
    public AppCompatButton btnCommit;

    @Override
    public SQPresenter createPresenter() {
        return new SQPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initDates();
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.fragment_sq;
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void setListener() {
        //请假说明
        edtQjContent.addTextChangedListener(contentWatcher);
        // Pairs with contentWatcher, whose counter shows the same 100 limit.
        setInputLimit(edtQjContent, 100);
        //请假类型
        setOnClick(bbvQjType, o -> showLeaveTypeDialog());

        //请假开始时间
        setOnClick(bbvQjStartTime, o -> {
            // Opens at the stored start date. On confirm the period is blanked, so a new date
            // always needs a new period, and the start period picker (op 0) follows at once.
            DatePickerDialog.get().showDatePicker(requireContext(), startYear, startMonth, startDay, new DatePickerDialog.IDateConfirmClickListener() {
                @Override
                public void onDateConfirm(BaseDialog dialog, int year, int month, int day) {
                    startYear = year;
                    startMonth = month;
                    startDay = day;
                    startTime = "";
                    showPeriodPicker(0);
                }
            });
        });
        //请假结束时间
        setOnClick(bbvQjEndTime, o -> {
            // Mirrors the start picker for the end side, using op 1 for the period picker.
            DatePickerDialog.get().showDatePicker(requireContext(), endYear, endMonth, endDay, new DatePickerDialog.IDateConfirmClickListener() {
                @Override
                public void onDateConfirm(BaseDialog dialog, int year, int month, int day) {
                    endYear = year;
                    endMonth = month;
                    endDay = day;
                    endTime = "";
                    showPeriodPicker(1);
                }
            });
        });

        //提交请假申请
        setOnClick(btnCommit, o -> {
            // Only admin accounts may submit. The checks run in order, so the first missing field
            // is the one reported.
            if (!Information.getInfo().isAdmin()) {
                ToastUtil.showToast(getResources().getString(R.string.admin_));
                return;
            }
            if (TextUtils.isEmpty(leaveType)) {
                ToastUtil.showToast(getResources().getString(R.string.toast_qj_type));
                return;
            }
            if (TextUtils.isEmpty(startTime)) {
                ToastUtil.showToast(getResources().getString(R.string.toast_qj_start));
                return;
            }
            if (TextUtils.isEmpty(endTime)) {
                ToastUtil.showToast(getResources().getString(R.string.toast_qj_end));
                return;
            }
            if (TextUtils.isEmpty(edtQjContent.getText())) {
                ToastUtil.showToast(getResources().getString(R.string.toast_qj_content));
                return;
            }
            // Any type other than the R.string.qj_bj label is sent as personal.
            String type = TextUtils.equals(leaveType, getResources().getString(R.string.qj_bj)) ? "sick" : "personal";

            String start = startYear + "-" + DateUtil.padTwoDigits(startMonth) + "-" + DateUtil.padTwoDigits(startDay);
            String end = endYear + "-" + DateUtil.padTwoDigits(endMonth) + "-" + DateUtil.padTwoDigits(endDay);
            //上下午,0:上   1:下
            int startType = !TextUtils.equals(startTime, getResources().getString(R.string.qj_shangwu)) ? 1 : 0;
            int endType = !TextUtils.equals(endTime, getResources().getString(R.string.qj_shangwu)) ? 1 : 0;
            // A zero or negative score rejects the request; for example, an afternoon start and a
            // morning end on dates daysBetween counts as 0 apart score 0 + 0 = 0.
            if (calculateDays() <= 0) {
                ToastUtil.showToast("结束时间不能早于开始时间");
                return;
            }
            // The waiting dialog stays up until showError or onCommitSuccess dismisses it.
            WaitingDialog.getInstance().showWaitingDialog(requireContext(), "");
            mPresenter.submitLeave(type, start, startType, end, endType, edtQjContent.getText().toString());
        });

    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    public final void showLeaveTypeDialog() {
        // The dialog opens with the current type preselected; the picked label is both stored and
        // shown on the bar button.
        QJTypeDialog.get().showQjTypeDialog(requireContext(), leaveType, new QJTypeDialog.IOnQjItemClickListener() {
            @Override
            public void onItemClick(BaseDialog dialog, String data) {
                leaveType = data;
                bbvQjType.setEndText(leaveType);
                dialog.dismiss();
            }
        });
    }

    /**
     * op 0 edits the start period and any other value the end; the dialog opens with that side's
     * current label preselected.
     */
    public final void showPeriodPicker(final int op) {
        String contentText = "";
        if (op == 0) {
            contentText = startTime;
        } else {
            contentText = endTime;
        }
        ShangXiaDialog.get().showShangXiaDialog(requireContext(), contentText, new ShangXiaDialog.IOnQjItemClickListener() {
            @Override
            public void onItemClick(BaseDialog dialog, String data) {
                // The bar label is written only once a period is picked, joining the stored date
                // with the period text.
                if (op == 0) {
                    startTime = data;
                    bbvQjStartTime.setEndText(startYear + "-" + DateUtil.padTwoDigits(startMonth) + "-" + DateUtil.padTwoDigits(startDay) + " " + startTime);
                } else {
                    endTime = data;
                    bbvQjEndTime.setEndText(endYear + "-" + DateUtil.padTwoDigits(endMonth) + "-" + DateUtil.padTwoDigits(endDay) + " " + endTime);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Scores the request in days: the whole-day count from DateUtil.daysBetween on the two
     * yyyy-MM-dd strings, plus a fraction from the periods. Morning to morning adds 0.5, morning
     * to afternoon adds 1, afternoon to morning adds 0, and afternoon to afternoon adds 0.5. With
     * a count of 2, morning to afternoon gives 3.0. The commit check only compares the result with
     * zero.
     */
    public final double calculateDays() {
        int days = 0;

        String start = startYear + "-" + DateUtil.padTwoDigits(startMonth) + "-" + DateUtil.padTwoDigits(startDay);
        String end = endYear + "-" + DateUtil.padTwoDigits(endMonth) + "-" + DateUtil.padTwoDigits(endDay);
        days = DateUtil.daysBetween("yyyy-MM-dd", start, end);
        double lastDay = 0;
        if (TextUtils.equals(startTime, getResources().getString(R.string.qj_shangwu))) {
            if (TextUtils.equals(endTime, getResources().getString(R.string.qj_shangwu))) {
                lastDay = 0.5;
            } else {
                lastDay = 1;
            }
        } else {
            if (TextUtils.equals(endTime, getResources().getString(R.string.qj_shangwu))) {
                lastDay = 0;
            } else {
                lastDay = 0.5;
            }
        }
        return days + lastDay;
    }

    public final void initDates() {
        // Start and end both begin at today's date, read by DateUtil from one Calendar.
        final Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        startYear = DateUtil.getYear(calendar);
        endYear = DateUtil.getYear(calendar);
        startMonth = DateUtil.getMonth(calendar);
        endMonth = DateUtil.getMonth(calendar);
        startDay = DateUtil.getDayOfMonth(calendar);
        endDay = DateUtil.getDayOfMonth(calendar);
    }

    @Override
    public void showError(int errorCode, String msg) {
        // Closes the waiting dialog opened by the commit and shows the message from the failed
        // request.
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showToast(msg);
    }

    @Override
    public void onCommitSuccess() {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showToast(getResources().getString(R.string.qj_commit_success));
        // The form is reset before switching tabs; the cast requires the host activity to be a
        // RestActivity.
        clear();
        ((RestActivity) getActivity()).showRecordTab();
    }

    /**
     * Blanks every input and label and zeroes the date parts; the counter text is reset to match
     * the emptied reason.
     */
    public final void clear() {
        leaveType = "";
        bbvQjType.setEndText("");
        startYear = 0;
        endYear = 0;
        startMonth = 0;
        endMonth = 0;
        startDay = 0;
        endDay = 0;
        startTime = "";
        endTime = "";
        bbvQjStartTime.setEndText("");
        bbvQjEndTime.setEndText("");
        tvQjCount.setText("0/100字");
        edtQjContent.setText("");
    }

    /**
     * Shows the current length on each change; the length filter from setInputLimit keeps it at or
     * below 100.
     */
    public TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            tvQjCount.setText(String.format("%s/100字", s.length()));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * setFilters replaces any filters already on the field, so both filters have to be set in one
     * array.
     */
    public void setInputLimit(EditText editText, int maxLen) {
        InputFilter[] filters = new InputFilter[2];
        filters[0] = EditUtil.createNoEmojiFilter();
        filters[1] = new InputFilter.LengthFilter(maxLen);
        editText.setFilters(filters);
    }
}
