package com.fennovel.hddparent.pages.main.mine.security;

import com.fennovel.hddparent.base.TitlePageActivity;

/**
 * The safety guard (fence) screen. Only the title is shown.
 */
public class SecurityGuardActivity extends TitlePageActivity {
}
