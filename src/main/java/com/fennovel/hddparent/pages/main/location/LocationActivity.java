/*
 * Puts the location page into the title page's content container, once per fresh start of the
 * activity.
 */
package com.fennovel.hddparent.pages.main.location;

import android.os.Bundle;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.TitlePageActivity;

/**
 * Hosts the location page (LocationFragment) under the title bar.
 */
public class LocationActivity extends TitlePageActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the earlier fragment, so adding again would
        // stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_title_page_content, new LocationFragment())
                    .commit();
        }
    }
}
