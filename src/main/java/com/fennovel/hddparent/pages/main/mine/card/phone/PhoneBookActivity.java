package com.fennovel.hddparent.pages.main.mine.card.phone;

import com.fennovel.hddparent.base.TitlePageActivity;

/**
 * The in-app phone book screen. Only the title is shown.
 */
public class PhoneBookActivity extends TitlePageActivity {
}
