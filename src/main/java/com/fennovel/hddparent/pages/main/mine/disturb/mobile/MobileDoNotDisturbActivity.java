package com.fennovel.hddparent.pages.main.mine.disturb.mobile;

import com.fennovel.hddparent.base.TitlePageActivity;

/**
 * The do-not-disturb screen. Only the title is shown.
 */
public class MobileDoNotDisturbActivity extends TitlePageActivity {
}
