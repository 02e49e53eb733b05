/*
 * Shows the student-card settings returned by the page-permission request and opens
 * InstructionActivity for the chosen action. On each start it asks StudentCardSettingPresenter to
 * load the list, and the presenter answers through showCardSettingList or showError. Two fixed bar
 * buttons and one list item launch InstructionActivity. Each passes a different instruction id
 * under the same extra key, and that screen uses the id to pick its texts and the command it
 * sends.
 */
package com.fennovel.hddparent.pages.main.mine.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.StudentCardSettingRecyclerAdapter;
import com.fennovel.hddparent.pages.adapter.decoration.LinearLayoutDecoration;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnStudentCardSettingItemClickListener;
import com.fennovel.hddparent.pages.entity.StudentCardSettingListBean;
import com.fennovel.hddparent.pages.main.mine.card.alipay.InstructionActivity;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.fennovel.hddparent.view.BarButtonView;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public class StudentCardSettingActivity extends BaseActivity<StudentCardSettingPresenter> implements IStudentCardSettingView, IOnStudentCardSettingItemClickListener {

    @BindView(R.id.ll_student_card_instruction)
    public LinearLayout llStudentCardInstruction;
    @BindView(R.id.bbv_student_card_close)
    public BarButtonView bbvStudentCardClose;
    @BindView(R.id.bbv_student_card_reboot)
    public BarButtonView bbvStudentCardReboot;
    @BindView(R.id.rv_student_card_setting_list)
    public RecyclerView rvStudentCardSettingList;

    /**
     * Created in initView; every successful load replaces its data through showCardSettingList.
     */
    public StudentCardSettingRecyclerAdapter adapter;

    /**
     * Read from Hawk in initView and passed to the presenter on each onStart.
     */
    public String token;
    public String imei;

    @Override
    public StudentCardSettingPresenter createPresenter() {
        return new StudentCardSettingPresenter();
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_student_card_setting;
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitleText(getResources().getString(R.string.activity_student_card_setting_title));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        token = Hawk.get("token");
        imei = Hawk.get("imei");

        adapter = new StudentCardSettingRecyclerAdapter();
        // Item clicks come back to onItemClick through the listener interface this activity
        // implements.
        adapter.setOnStudentCardSettingItemClickListener(this);
        LinearLayoutDecoration decoration = new LinearLayoutDecoration(this, 0, 0, 0, 8);
        decoration.setSpace(12);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvStudentCardSettingList.setLayoutManager(layoutManager);
        rvStudentCardSettingList.setAdapter(adapter);
        rvStudentCardSettingList.addItemDecoration(decoration);
    }

    @Override
    public void onStart() {
        // This runs on every start, not only on creation, so the list reloads when the user
        // returns from InstructionActivity. It depends on token and imei having been read in
        // initView.
        super.onStart();
        /* 加载页面权限接口 */
        mPresenter.loadPagePower(token, imei);
    }

    @Override
    public void setListener() {
        // Both buttons open the same screen and differ only in the instruction id.
        // InstructionActivity turns 111331 here into the sendShutDown command and 111332 below
        // into sendPowerOn.
        bbvStudentCardClose.setOnClickListener(new NonFastClickListener() {

            @Override
            public void onViewClick(View v) {
                Intent intent = new Intent(StudentCardSettingActivity.this, InstructionActivity.class);
                // The key must match the one InstructionActivity reads; without it, that screen
                // falls back to id 111330.
                intent.putExtra("com.moon.moonparent.instructionId", 111331);
                ActivityUtils.startActivity(intent);
            }
        });
        bbvStudentCardReboot.setOnClickListener(new NonFastClickListener() {

            @Override
            public void onViewClick(View v) {
                Intent intent = new Intent(StudentCardSettingActivity.this, InstructionActivity.class);
                intent.putExtra("com.moon.moonparent.instructionId", 111332);
                ActivityUtils.startActivity(intent);
            }
        });
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
    }

    @Override
    public void showCardSettingList(List<StudentCardSettingListBean> list) {
        adapter.setData(list);
    }

    @Override
    public void showError(int code, String msg) {
        // Only the message is shown; the error code is not used.
        ToastUtil.showToast(msg);
    }

    @Override
    public <T> LifecycleTransformer<T> provideLifecycle() {
        // Binds each presenter request to this activity's lifecycle through RxLifecycle.
        return this.bindToLifecycle();
    }

    @Override
    public void onItemClick(int position, StudentCardSettingListBean bean) {
        // Items are matched by display name, so only an item whose type name equals this literal
        // exactly opens the reset-password instruction; other items do nothing on click.
        final String itemName = bean.getTypeName();
        if ("重置支付宝密码".equals(itemName)) {
            Intent intent = new Intent(StudentCardSettingActivity.this, InstructionActivity.class);
            intent.putExtra("com.moon.moonparent.instructionId", 111330);
            ActivityUtils.startActivity(intent);
        }
    }
}
