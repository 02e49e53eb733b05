package com.fennovel.hddparent.pages.main.mine.setting;

import com.fennovel.hddparent.base.TitlePageActivity;

/**
 * The settings screen. Only the title is shown.
 */
public class SettingActivity extends TitlePageActivity {
}
