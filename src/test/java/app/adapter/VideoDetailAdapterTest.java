/*
 * Tests the rows of VideoDetailAdapter for three videos parsed from VIDEOS: titles, colours, free
 * labels, exercise and credit counts, download icons, and the taps it reports to its listeners.
 * Download state comes from DownloadDbHelper records plus one live PolyvDownloader, so the
 * database and the downloader are prepared before build creates the adapter. Rows are drawn by
 * calling getView directly with no convertView, so every row call returns a freshly bound view
 * that reflects the current state.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrira.sevenmath.AppTestBase;
import com.valrira.sevenmath.R;
import com.valrira.sevenmath.application.MyApplication;
import com.valrira.sevenmath.bean.VideoDetailBean;
import com.valrira.sevenmath.bean.VideoDownloadInfo;
import com.valrira.sevenmath.view.CustomExpandableLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import db.DownloadDbHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class VideoDetailAdapterTest extends AppTestBase {
    /**
     * Gson parses this text leniently, accepting single quotes and unquoted names. va is free and
     * complete, vb is partway through, and vc has no questions.
     */
    private static final String VIDEOS = "["
            + "{title:'认识立体图形',desc:'简介',pl_id:'va',isfree:'1',is_complete:'1',rate_rate:80,question_num:'5',complete_question:5,user_credits:3,total_cridits:10},"
            + "{title:'展开与折叠',desc:'简介',pl_id:'vb',isfree:'0',is_complete:'0',rate_rate:40,question_num:'6',complete_question:2,user_credits:1,total_cridits:12},"
            + "{title:'截一个几何体',desc:'简介',pl_id:'vc',isfree:'0',is_complete:'0',rate_rate:0,question_num:'0',complete_question:0,user_credits:0,total_cridits:0}]";

    private Activity activity;
    private ListView list;
    private VideoDetailAdapter adapter;
    /**
     * Each listener appends a line here, so the order of the taps can be checked as one string.
     */
    private final List<String> taps = new ArrayList<>();

    private View row(int position) {
        return adapter.getView(position, null, list);
    }

    private int image(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private TextView text(View row, int id) {
        return row.findViewById(id);
    }

    private String string(View row, int id) {
        return text(row, id).getText().toString();
    }

    private void build() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new ListView(activity);
        List<VideoDetailBean.VideosBean> videos = new Gson().fromJson(VIDEOS, new TypeToken<List<VideoDetailBean.VideosBean>>() { }.getType());
        adapter = new VideoDetailAdapter(activity, videos);
        // These lambdas record the adapter position and, for download, the newBitrate flag as
        // well.
        adapter.setExerciseListener(p -> taps.add("exercise " + p));
        adapter.setDownloadListener((p, newBitrate) -> taps.add("download " + p + " " + newBitrate));
        adapter.setPlayListener(p -> taps.add("play " + p));
        adapter.setCheckListener(p -> taps.add("check " + p));
    }

    @Test
    public void drawsRowsFromVideosAndDownloads() {
        DownloadDbHelper db = new DownloadDbHelper(app);
        // va is recorded as downloaded and vb as a pending task.
        db.addDownloaded(new VideoDownloadInfo("va", "00:03:53", 100, 5, 1, "/tmp", "", ""));
        db.addDownloadTask(new VideoDownloadInfo("vb", "00:04:49", 100, 6, 1, "/tmp", "", ""));
        // Files are held while vb downloads, so row 1 is drawn mid-download.
        server.holdFiles(true);
        MyApplication.getInstance().initThirdPartySdks();
        // The vid and the 1 match the task record added for vb.
        PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader("vb", 1);
        downloader.start(app);
        build();
        View first = row(0);
        // Row 0 shows 01 and two spaces before its title.
        assertEquals("01  认识立体图形", string(first, R.id.tv_video_name));
        assertEquals(Color.parseColor("#b2b2b2"), text(first, R.id.tv_video_name).getCurrentTextColor());
        assertEquals(View.VISIBLE, text(first, R.id.tv_free).getVisibility());
        assertEquals(R.drawable.download_finish_icon, image(first, R.id.iv_download_icon));
        assertEquals(R.drawable.video_exercise_complete_icon, image(first, R.id.iv_to_exercise_icon));
        // rate_rate 80 shows as "80 %", complete_question over question_num as "5 / 5", and
        // user_credits over total_cridits as "3 / 10".
        assertEquals("80 %", string(first, R.id.tv_exercise_rate));
        assertEquals("5 / 5", string(first, R.id.tv_exercise_num));
        assertEquals("3 / 10", string(first, R.id.tv_credit_num));
        View second = row(1);
        // vb has isfree '0', so its free label is gone.
        assertEquals(View.GONE, text(second, R.id.tv_free).getVisibility());
        assertEquals(activity.getResources().getColor(R.color.font_82), text(second, R.id.tv_video_name).getCurrentTextColor());
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_downloading_icon).getVisibility());
        assertEquals(R.drawable.download_pause_icon, image(second, R.id.iv_download_icon));
        assertEquals(R.drawable.video_to_exercise_icon, image(second, R.id.iv_to_exercise_icon));
        downloader.stop();
        server.holdFiles(false);
        // Once the downloader stops, a fresh row(1) shows the plain download icon again.
        assertEquals(R.drawable.download_icon, image(row(1), R.id.iv_download_icon));
        View third = row(2);
        assertEquals(R.drawable.download_icon, image(third, R.id.iv_download_icon));
        assertEquals(View.GONE, third.findViewById(R.id.iv_downloading_icon).getVisibility());
        assertEquals(R.drawable.video_to_exercise_icon, image(third, R.id.iv_to_exercise_icon));
        // setAllFree hides the free label even on va, whose isfree is '1'.
        adapter.setAllFree(true);
        assertEquals(View.GONE, text(row(0), R.id.tv_free).getVisibility());
    }

    @Test
    public void reportsExerciseDownloadAndPlayTaps() {
        build();
        View second = row(1);
        second.findViewById(R.id.iv_to_exercise_icon).performClick();
        // The tap on fl_download reports newBitrate false.
        second.findViewById(R.id.fl_download).performClick();
        CustomExpandableLayout layout = second.findViewById(R.id.customExpandableLayout);
        // The first item tap opens the menu and colours the title, and the second tap closes it.
        // The two taps together add only one "play 1" to taps.
        layout.getItemLayoutView().performClick();
        assertTrue(layout.isMenuOpen());
        assertEquals(activity.getResources().getColor(R.color.theme_color), text(second, R.id.tv_video_name).getCurrentTextColor());
        layout.getItemLayoutView().performClick();
        assertFalse(layout.isMenuOpen());
        // Tapping the screen cast icon on row 2 reports through the check listener.
        row(2).findViewById(R.id.iv_screen_cast).performClick();
        assertEquals("[exercise 1, download 1 false, play 1, check 2]", taps.toString());
    }
}
