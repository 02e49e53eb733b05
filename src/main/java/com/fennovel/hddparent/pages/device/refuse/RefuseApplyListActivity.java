package com.fennovel.hddparent.pages.device.refuse;

import com.fennovel.hddparent.base.TitlePageActivity;

/**
 * The list of refused bind applications. Only the title is shown.
 */
public class RefuseApplyListActivity extends TitlePageActivity {
}
