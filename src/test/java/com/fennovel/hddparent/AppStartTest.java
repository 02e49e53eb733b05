package com.fennovel.hddparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovel.hddparent.pages.main.MainActivity;
import com.fennovel.hddparent.pages.main.home.HomeFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app starts as one whole: MainActivity with a stored session shows its three tabs and the
 * home page with its views bound.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestSupport {

    @Test
    public void mainShowsThreeTabsAndTheBoundHomePage() {
        Hawk.put("isAgree", true);
        Hawk.put("token", "not-signed-in");
        Hawk.put("imei", FIRST_IMEI);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        BottomNavigationView tabs = main.findViewById(R.id.bnv_main_navigation_bar);
        assertEquals(3, tabs.getMenu().size());
        assertEquals(R.id.menu_main_navigation_location, tabs.getSelectedItemId());
        Fragment home = main.fragments[0];
        assertTrue(home instanceof HomeFragment && home.isVisible());
        // initView set the menu adapter on the bound RecyclerView field.
        RecyclerView menu = home.getView().findViewById(R.id.menu_rv);
        assertNotNull(menu.getAdapter());
        assertNotNull(main.bnvMainNavigationBar);
    }
}
