/*
 * Robolectric tests of ShortPosterListActivity. The screen has a category menu (listView) and a
 * poster grid, and the tests drive them with remote keys sent through the window and with clicks,
 * against the catalogue server. They cover first loading, switching categories through the per-tag
 * caches, loading more and paging in the grid, focus rules at edges, starting the player, the
 * error dialog, and double Back. The helpers are openList, which waits for tag 101's first answer
 * and refocuses the menu; press, which sends one key; and menuItem, which reaches one category
 * view.
 */
package com.calrazo.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calrazo.tv.R;
import com.calrazo.tv.config.AppConfig;
import com.calrazo.tv.model.PlayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShortPosterListActivityTest extends AppTestSupport {

    private ShortPosterListActivity openList() {
        // The window focus change is needed before key events have a focused view to go to.
        ShortPosterListActivity list = Robolectric.buildActivity(ShortPosterListActivity.class).setup()
                .windowFocusChanged(true).get();
        // Tag 101's count is cached once its first page has been handled.
        waitFor(() -> list.totalCountCache.containsKey("101"));
        // Robolectric attaches the window only after the looper has run the category answer, so
        // the menu's own focus request found it detached; a device would have it attached.
        list.listView.setFocusItem();
        return list;
    }

    /** A remote's key, through the window as a device delivers it. */
    private static void press(ShortPosterListActivity list, int keyCode) {
        // A down and an up go through ViewRootImpl, so focus search and key listeners run as they
        // do for a remote. The idle then runs what they posted.
        list.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        list.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View menuItem(ShortPosterListActivity list, int index) {
        // The menu's first child holds one view per category. index 0 is the first category.
        return ((ViewGroup) list.listView.getChildAt(0)).getChildAt(index);
    }

    @Test
    public void categoriesFillMenuAndFirstPageFillsGrid() {
        ShortPosterListActivity list = openList();
        // 30 videos in 101 make 5 pages, so each page shows six cells. The first request fills the
        // grid with 24 of them.
        assertEquals(4, ((ViewGroup) list.listView.getChildAt(0)).getChildCount());
        assertEquals(24, list.gridAdapter.getCount());
        assertEquals("101-01", list.gridAdapter.getList().get(0).getId());
        assertEquals("30个视频", list.totalCountText.getText().toString());
        assertEquals("1/5页", list.pageText.getText().toString());
    }

    @Test
    public void menuDownFetchesNewCategoryAndUpRestoresCachedOne() {
        ShortPosterListActivity list = openList();
        press(list, KeyEvent.KEYCODE_DPAD_DOWN);
        // The clock is moved on before the test waits for tag 102's answer to arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> list.totalCountCache.containsKey("102"));
        assertEquals("102-01", list.gridAdapter.getList().get(0).getId());

        // No wait follows Up, so tag 101's 24 posters and total must come straight from the
        // caches.
        press(list, KeyEvent.KEYCODE_DPAD_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("101-01", list.gridAdapter.getList().get(0).getId());
        assertEquals(24, list.gridAdapter.getCount());
        assertEquals("30个视频", list.totalCountText.getText().toString());

        // A first page that comes while its tag is cached (a reselection raced its own answer)
        // replaces the grid's placeholders.
        list.loadChannel("101");
        // 10 is the grid's count of placeholders while the page loads.
        waitFor(() -> list.gridAdapter.getCount() != 10);
        assertEquals(24, list.gridAdapter.getCount());
        // The cache for the tag is replaced with the page, not added to it, so it still holds 24.
        assertEquals(24, list.videoListCache.get("101").size());
    }

    @Test
    public void gridDownLoadsMoreThenPages() {
        ShortPosterListActivity list = openList();
        list.gridView.requestFocus();
        list.gridView.setSelection(3);
        // Idling lets the selection listener record index 3 in selectedIndex.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.selectedIndex);

        // At index 3 of 24 loaded, Down fetches the rest of the tag: 24 + 6 = 30, in both grid and
        // cache.
        press(list, KeyEvent.KEYCODE_DPAD_DOWN);
        waitFor(() -> list.gridAdapter.getCount() == 30);
        assertEquals("101-25", list.gridAdapter.getList().get(24).getId());
        assertEquals(30, list.videoListCache.get("101").size());

        // The next Down moves one page: 3 + 6 = 9, on page 2 of 5.
        press(list, KeyEvent.KEYCODE_DPAD_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(9, list.selectedIndex);
        assertEquals("2/5页", list.pageText.getText().toString());
    }

    @Test
    public void downOnLastPagesOnlyRowKeepsFocusInGrid() {
        // 萌宠, the fourth category, has 7 videos: its second page is one cell.
        ShortPosterListActivity list = openList();
        // Three Downs on the menu move from the first category to the fourth.
        for (int i = 0; i < 3; i++) {
            press(list, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> list.gridAdapter.getCount() == 7);
        list.gridView.requestFocus();
        list.gridView.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        press(list, KeyEvent.KEYCODE_DPAD_DOWN);
        // The page scrolls as the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888)));
        // Down from index 3 would reach 9, but only 7 cells exist, so it lands on the last cell,
        // 6.
        assertEquals(6, list.selectedIndex);
        press(list, KeyEvent.KEYCODE_DPAD_DOWN);
        // Down on the last page keeps both focus and selection in the grid.
        assertTrue(list.gridView.hasFocus());
        assertEquals(6, list.selectedIndex);
        assertEquals("2/2页", list.pageText.getText().toString());
    }

    @Test
    public void gridRightAndUpFollowThePageRules() {
        ShortPosterListActivity list = openList();
        list.gridView.requestFocus();
        list.gridView.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Right moves one cell, from 2 to 3.
        press(list, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(3, list.selectedIndex);

        list.gridView.setSelection(8);
        shadowOf(Looper.getMainLooper()).idle();
        // Up from 8 goes back a page of six, to 2, which is page 1.
        press(list, KeyEvent.KEYCODE_DPAD_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, list.selectedIndex);
        assertEquals("1/5页", list.pageText.getText().toString());
    }

    @Test
    public void okOnPosterPlaysItAsMiniVideo() {
        ShortPosterListActivity list = openList();
        // Position 1 is the second poster, 101-02.
        list.gridView.performItemClick(null, 1, 1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        PlayInfo info = (PlayInfo) intent.getSerializableExtra("playInfo");
        assertEquals(server.getBase() + "stream/101-02", info.getXstm());
        assertEquals("dsp", info.getFp());
        assertEquals(1, info.getIsMini());
    }

    @Test
    public void okOnMenuLoadsRandomListThenPlaysFromIt() {
        ShortPosterListActivity list = openList();
        menuItem(list, 0).performClick();
        // The first OK on a category only asks for a random list; it starts nothing.
        assertNull(shadowOf(list).getNextStartedActivity());
        waitFor(() -> list.randomList.size() == 8);

        menuItem(list, 0).performClick();
        // Once the random list has arrived, the same OK plays from it. It passes category "-1" and
        // all 8 picks.
        PlayInfo info = (PlayInfo) shadowOf(list).getNextStartedActivity().getSerializableExtra("playInfo");
        assertEquals("-1", info.getCate());
        assertEquals(8, info.getShortList().size());
        assertTrue(info.getXstm().startsWith(server.getBase() + "stream/"));
    }

    @Test
    public void failedCategoryLoadShowsErrorDialogWhoseReloadLoadsAgain() throws Exception {
        // With the server down before creation, the category request fails and the error dialog
        // shows the server-trouble text.
        server.stop();
        ShortPosterListActivity list = Robolectric.buildActivity(ShortPosterListActivity.class).setup().get();
        waitFor(() -> list.errorDialog != null);
        assertEquals(list.getString(R.string.servers_troubles_txt),
                ((TextView) list.errorDialog.findViewById(R.id.tv_hint_msg)).getText().toString());

        startServer();
        ((Button) list.errorDialog.findViewById(R.id.btn_yes)).performClick();
        // The reload button closes the dialog and asks again, and this time the first page
        // arrives.
        assertFalse(list.errorDialog.isShowing());
        waitFor(() -> list.gridAdapter.getCount() == 24);

        // Without a network the dialog says so; its button and Back each close it.
        AppConfig.apiBase = "http://127.0.0.1:1/";
        // Without a network, the dialog shows the no-link text, and its button reads "确定" instead
        // of reload.
        setNetwork(false);
        list.loadData();
        waitFor(() -> list.errorDialog.isShowing());
        assertEquals(list.getString(R.string.wireless_network_no_link_txt),
                ((TextView) list.errorDialog.findViewById(R.id.tv_hint_msg)).getText().toString());
        Button ok = list.errorDialog.findViewById(R.id.btn_yes);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        assertFalse(list.errorDialog.isShowing());
        // Closing this dialog leaves the list open.
        assertFalse(list.isFinishing());
        list.loadData();
        waitFor(() -> list.errorDialog.isShowing());
        list.errorDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(list.errorDialog.isShowing());
    }

    @Test
    public void backTwiceLeaves() {
        ShortPosterListActivity list = openList();
        press(list, KeyEvent.KEYCODE_BACK);
        // The first Back only shows the double-back toast.
        assertEquals(list.getString(R.string.double_back_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());
        press(list, KeyEvent.KEYCODE_BACK);
        assertTrue(list.isFinishing());
    }
}
