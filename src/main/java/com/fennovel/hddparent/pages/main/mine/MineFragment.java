package com.fennovel.hddparent.pages.main.mine;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.fennovel.common.base.BaseFragment;
import com.fennovel.common.base.BasePresenter;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.hddparent.MyApplication;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.main.mine.card.StudentCardSettingActivity;

/**
 * The mine tab: an entry to the student card settings and a sign-out row.
 */
public class MineFragment extends BaseFragment<BasePresenter> {

    @BindView(R.id.tv_mine_card_setting)
    public AppCompatTextView tvMineCardSetting;
    @BindView(R.id.tv_mine_logout)
    public AppCompatTextView tvMineLogout;

    @Override
    public int getRootLayoutResID() {
        return R.layout.fragment_mine;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void setListener() {
        setOnClick(tvMineCardSetting, v -> ActivityUtils.startActivity(StudentCardSettingActivity.class));
        // Drops the session but keeps the chosen device, then opens the login screen.
        setOnClick(tvMineLogout, v -> MyApplication.getInstance().logout());
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
    }
}
