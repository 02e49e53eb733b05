package com.fennovel.hddparent.pages.main.mine.card.sos;

import com.fennovel.hddparent.base.TitlePageActivity;

/**
 * The SOS numbers screen. Only the title is shown.
 */
public class SosSettingActivity extends TitlePageActivity {
}
