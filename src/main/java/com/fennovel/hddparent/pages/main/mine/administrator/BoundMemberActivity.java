package com.fennovel.hddparent.pages.main.mine.administrator;

import com.fennovel.hddparent.base.TitlePageActivity;

/**
 * The bound members screen. Only the title is shown.
 */
public class BoundMemberActivity extends TitlePageActivity {
}
