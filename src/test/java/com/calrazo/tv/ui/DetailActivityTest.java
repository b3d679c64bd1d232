/*
 * Robolectric tests of DetailActivity against the catalogue server that AppTestSupport starts.
 * Each test opens a detail page with fp "search", waits until either the detail or the error
 * dialog exists, then drives clicks on the episode grid, variety list, recommendation grid and
 * video-set dialog. Started plays are read back from the shadow's next started intent, which also
 * shows whether a click started anything. Stopping the server before opening a page forces the
 * error dialog, and restarting it lets the reload button succeed.
 */
package com.calrazo.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrazo.tv.R;
import com.calrazo.tv.model.PlayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest extends AppTestSupport {

    /**
     * Loading is asynchronous, so the main looper is pumped until one of the two outcomes appears;
     * each test then checks which one it got.
     */
    private static DetailActivity open(String id, String cat) {
        Intent intent = new Intent(app(), DetailActivity.class).putExtra("id", id).putExtra("cat", cat)
                .putExtra("fp", "search");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        waitFor(() -> detail.detail != null || detail.errorDialog != null);
        return detail;
    }

    /**
     * Takes the next started intent off the shadow, so each call sees a fresh start; null means
     * the last click started nothing.
     */
    private static PlayInfo startedPlay(DetailActivity detail) {
        Intent intent = shadowOf(detail).getNextStartedActivity();
        return intent == null ? null : (PlayInfo) intent.getSerializableExtra("playInfo");
    }

    @Test
    public void showsDetailOrErrorDialogWithReloadAndCancel() throws Exception {
        DetailActivity detail = open("d1", "2");
        assertEquals("山海行 国语版", ((TextView) detail.findViewById(R.id.detail_title)).getText().toString());
        // d1 has three episodes with the third disabled, so the grid has three cells.
        assertEquals(3, detail.episodeAdapter.getCount());
        assertFalse(detail.episodeAdapter.getData().get(2).isEnable());
        assertEquals(View.VISIBLE, detail.episodePanel.getVisibility());
        assertEquals("d2", detail.recommendAdapter.getList().get(0).getId());
        assertEquals(2, detail.videoSets.size());
        assertEquals(View.GONE, detail.findViewById(R.id.detail_loading).getVisibility());

        // With the server down the load fails, and the error dialog shows instead of the detail.
        server.stop();
        DetailActivity failed = open("d1", "2");
        assertTrue(failed.errorDialog.isShowing());
        // startServer builds a new server and points AppConfig.apiBase at it before the reload
        // click, so the retried request reaches it.
        startServer();
        ((Button) failed.errorDialog.findViewById(R.id.btn_yes)).performClick();
        assertTrue(failed.reloadRequested);
        // The retried load is asynchronous too, hence the wait before counting episodes.
        waitFor(() -> failed.detail != null);
        assertEquals(3, failed.episodeAdapter.getCount());

        server.stop();
        DetailActivity cancelled = open("d1", "2");
        ((Button) cancelled.errorDialog.findViewById(R.id.btn_no)).performClick();
        // Cancel leaves the page rather than retrying.
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void playsEnabledEpisodeOrFirstFromActionButton() {
        DetailActivity detail = open("d1", "2");
        GridView episodes = detail.findViewById(R.id.episode_grid);
        // Position 1 is the second cell, so the play starts at episode 2 and carries the page's id
        // and fp.
        episodes.performItemClick(null, 1, 1);
        PlayInfo info = startedPlay(detail);
        assertEquals(2, info.getCurrentNum());
        assertEquals("d1", info.getId());
        assertEquals("search", info.getFp());

        // Position 2 is the disabled third episode, so no activity starts.
        episodes.performItemClick(null, 2, 2);
        assertNull(startedPlay(detail));

        // The play button starts from episode 1.
        detail.findViewById(R.id.btn_play).performClick();
        assertEquals(1, startedPlay(detail).getCurrentNum());
    }

    @Test
    public void playsVarietyItem() {
        DetailActivity detail = open("d2", "3");
        ((ListView) detail.findViewById(R.id.variety_list)).performItemClick(null, 1, 1);
        PlayInfo variety = startedPlay(detail);
        assertEquals("第2期 对谈", variety.getTitle());
        // A variety item plays its own link, built from the server's base.
        assertEquals(server.getBase() + "stream/d2-v2", variety.getXstm());

        // A variety item's play leaves nothing behind for the episodes' plays.
        DetailActivity series = open("d1", "2");
        ((ListView) series.findViewById(R.id.variety_list)).performItemClick(null, 0, 0);
        assertEquals(server.getBase() + "stream/d1-v1", startedPlay(series).getXstm());
        ((GridView) series.findViewById(R.id.episode_grid)).performItemClick(null, 1, 1);
        PlayInfo episode = startedPlay(series);
        assertEquals("山海行 国语版", episode.getTitle());
        // A null xstm shows the episode play relies on currentNum alone.
        assertNull(episode.getXstm());
    }

    @Test
    public void recommendationOpensItsDetailPage() {
        DetailActivity detail = open("d1", "2");
        ((GridView) detail.findViewById(R.id.recommend_grid)).performItemClick(null, 0, 0);
        // The recommendation's id and cat come from the clicked item, while fp passes through from
        // this page.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("d2", intent.getStringExtra("id"));
        assertEquals("3", intent.getStringExtra("cat"));
        assertEquals("search", intent.getStringExtra("fp"));
    }

    /**
     * The set dialog's content view holds the list as its first child.
     */
    private static ListView setList(DetailActivity detail) {
        return (ListView) ((ViewGroup) detail.videoSetDialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void switchingVideoSetLoadsItsDetail() {
        DetailActivity detail = open("d1", "2");
        detail.findViewById(R.id.btn_video_set).performClick();
        // Picking the set already shown closes the dialog and keeps the id.
        setList(detail).performItemClick(null, 0, 0);
        assertFalse(detail.videoSetDialog.isShowing());
        assertEquals("d1", detail.currentId);

        detail.findViewById(R.id.btn_video_set).performClick();
        // Picking the second set switches to d3. Its detail loads asynchronously, so the test
        // waits for currentSetIndex before checking the title and its single episode.
        setList(detail).performItemClick(null, 1, 1);
        assertEquals("d3", detail.currentId);
        waitFor(() -> detail.currentSetIndex == 1);
        assertEquals("山海行 粤语版", ((TextView) detail.findViewById(R.id.detail_title)).getText().toString());
        assertEquals(1, detail.episodeAdapter.getCount());
    }
}
