/*
 * Tests PlaceSettingActivity, a three-level picker that goes province, city and then district in
 * one list. names reads the RegionItem names from the adapter. tap clicks a row by name only once
 * it is shown, so waitUntil(() -> tap(...)) both waits for a level to load and taps it. With
 * settype 1 the chosen district is saved to the logged-in user's profile before finishing. With
 * settype 2 the ids and names are returned in the result intent, and back steps up one level
 * before it finally finishes.
 */
package com.valrira.sevenmath.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListAdapter;

import com.valrira.sevenmath.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlaceSettingActivityTest extends AppTestBase {

    static PlaceSettingActivity open(Intent intent) {
        return Robolectric.buildActivity(PlaceSettingActivity.class, intent).setup().get();
    }

    static List<String> names(PlaceSettingActivity a) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = a.listview.getAdapter();
        for (int k = 0; k < adapter.getCount(); k++) {
            // The cast assumes every adapter item is a RegionItem.
            names.add(((PlaceSettingActivity.RegionItem) adapter.getItem(k)).name);
        }
        return names;
    }

    /** Taps the row named so once it is shown; false while it is not. */
    static boolean tap(PlaceSettingActivity a, String name) {
        int k = names(a).indexOf(name);
        if (k >= 0) {
            // A null view is accepted here; the row index serves as both position and id.
            a.listview.performItemClick(null, k, k);
        }
        return k >= 0;
    }

    private PlaceSettingActivity open(int settype) {
        return open(new Intent(RuntimeEnvironment.getApplication(), PlaceSettingActivity.class).putExtra("settype", settype));
    }

    private String title(PlaceSettingActivity a) {
        return a.topbar.getTv_title().getText().toString();
    }

    @Test
    public void settype1SavesTheAreaToTheProfile() throws Exception {
        login();
        final PlaceSettingActivity a = open(1);
        // The province level loads asynchronously after setup.
        waitUntil(() -> names(a).equals(Arrays.asList("北京市", "广东省", "浙江省")));
        waitUntil(() -> tap(a, "广东省"));
        waitUntil(() -> names(a).equals(Arrays.asList("广州市", "深圳市")));
        // The title changes with each level, so it shows which level is on screen.
        assertEquals("选择城市", title(a));
        waitUntil(() -> tap(a, "深圳市"));
        waitUntil(() -> names(a).equals(Arrays.asList("福田区", "南山区")));
        assertEquals("选择地区", title(a));
        waitUntil(() -> tap(a, "南山区"));
        // The save is a server request; the screen finishes only after it answers.
        waitUntil(a::isFinishing);
        // Both settypes finish with the same result code, 5026.
        assertEquals(5026, shadowOf(a).getResultCode());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The server record for the logged-in number now holds the chosen district's id.
        assertEquals("440305", server.userField("13800138000", "area_id"));
    }

    @Test
    public void settype2ReturnsTheChoiceAndBackStepsUpALevel() throws Exception {
        final PlaceSettingActivity a = open(2);
        waitUntil(() -> tap(a, "浙江省"));
        waitUntil(() -> tap(a, "宁波市"));
        waitUntil(() -> names(a).contains("海曙区"));
        // Checked at once with no wait: after back, the city list of the chosen province is shown
        // again without a new load.
        a.onBackPressed();
        assertEquals(Arrays.asList("杭州市", "宁波市"), names(a));
        // The top bar's first child also steps back, here from cities to provinces, and it does
        // not finish the screen.
        a.topbar.getChildAt(0).performClick();
        assertEquals(Arrays.asList("北京市", "广东省", "浙江省"), names(a));
        assertFalse(a.isFinishing());
        waitUntil(() -> tap(a, "浙江省"));
        waitUntil(() -> tap(a, "杭州市"));
        waitUntil(() -> tap(a, "西湖区"));
        // In settype 2 tapping a district finishes at once, with no request to wait for.
        assertTrue(a.isFinishing());
        assertEquals(5026, shadowOf(a).getResultCode());
        Bundle b = shadowOf(a).getResultIntent().getExtras();
        // The six extras are joined into one line: ids 33, 3301, 330106, then the three names as
        // shown.
        assertEquals("33 3301 330106 浙江省 杭州市 西湖区", b.getString("province_id") + " " + b.getString("city_id") + " "
                + b.getString("area_id") + " " + b.getString("province_str") + " " + b.getString("city_str") + " "
                + b.getString("area_str"));
        // The stored district stays at 110101, so settype 2 saved nothing to the server.
        assertEquals("110101", server.userField("13800138000", "area_id"));
        PlaceSettingActivity c = open(2);
        c.onBackPressed();
        // At the top level, back closes the screen.
        assertTrue(c.isFinishing());
    }
}
