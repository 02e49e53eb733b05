package com.fennovel.hddparent.pages.main.location.frequency;

import com.fennovel.hddparent.base.TitlePageActivity;

/**
 * The in/out records screen. Only the title is shown.
 */
public class FrequencyActivity extends TitlePageActivity {
}
