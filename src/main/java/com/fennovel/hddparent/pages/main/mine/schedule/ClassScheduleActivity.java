package com.fennovel.hddparent.pages.main.mine.schedule;

import com.fennovel.hddparent.base.TitlePageActivity;

/**
 * The class schedule screen. Only the title is shown.
 */
public class ClassScheduleActivity extends TitlePageActivity {
}
