package com.fennovel.hddparent.pages.main.location.footprint;

import com.fennovel.hddparent.base.TitlePageActivity;

/**
 * The device's track for a day.
 */
public class FootprintActivity extends TitlePageActivity {
}
