package com.fennovel.hddparent.pages.main.mine.card.family;

import com.fennovel.hddparent.base.TitlePageActivity;

/**
 * The family numbers screen. Only the title is shown.
 */
public class FamilyNumberActivity extends TitlePageActivity {
}
