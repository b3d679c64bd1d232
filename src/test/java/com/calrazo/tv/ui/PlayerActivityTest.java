/*
 * Robolectric tests of PlayerActivity. Each test starts the player with a PlayInfo in the
 * "playInfo" extra and moves the main looper's clock by hand. They check the spinner and time
 * display, the start-up timeout, the move to the next video or episode, continuing from a kept
 * position, each way the player is closed, and the play report the catalogue server receives. Most
 * tests call mini, then play, then waitFor on videoStarted, then idleFor, and read lastReport
 * last.
 */
package com.calrazo.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.calrazo.tv.R;
import com.calrazo.tv.config.AppSettings;
import com.calrazo.tv.model.PlayInfo;
import com.calrazo.tv.system.SystemInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest extends AppTestSupport {

    /**
     * Builds a one-link PlayInfo marked mini (isMini 1) with fp "dsp". leavingSendsPlayReport
     * expects that fp back as the report's "flt".
     */
    private PlayInfo mini(String link) {
        PlayInfo info = new PlayInfo();
        info.setXstm(link);
        info.setIsMini(1);
        info.setFp("dsp");
        return info;
    }

    private static PlayerActivity play(PlayInfo info) {
        // setup() runs the activity through create, start and resume before it is returned, so
        // loading has already begun.
        Intent intent = new Intent(app(), PlayerActivity.class).putExtra("playInfo", info);
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    /** Steps the clock a tenth of a second at a time, so each of the player's ticks runs on time. */
    private static void idleFor(long ms) {
        // For example, idleFor(1000) takes ten 100 ms steps. With 0 the loop is skipped and only
        // tasks due now run.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Runs whatever the last step posted for the current time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Map<String, String> lastReport() {
        // Waits until the server holds at least one report, then takes the newest.
        waitFor(() -> !server.getReports().isEmpty());
        return server.getReports().get(server.getReports().size() - 1);
    }

    @Test
    public void playsStreamWithSpinnerThenTime() {
        // The catalogue server answers stream/<video id> with a header holding width, height and
        // duration.
        PlayerActivity player = play(mini(server.getBase() + "stream/101-01"));
        waitFor(() -> player.videoStarted);
        assertEquals(View.GONE, player.findViewById(R.id.player_loading).getVisibility());
        // Ten 100 ms ticks make one second of play, shown as "00:01".
        idleFor(1000);
        assertEquals("00:01", player.mediaController.getText().toString());
    }

    @Test
    public void startUpTimeoutLeaves() throws Exception {
        // Port 0 binds any free port. This socket never answers, so the player gets no header and
        // waits out START_TIMEOUT.
        try (ServerSocket silent = new ServerSocket(0)) {
            PlayerActivity player = play(mini("http://127.0.0.1:" + silent.getLocalPort() + "/stream/x"));
            idleFor(PlayerActivity.START_TIMEOUT);
            assertTrue(player.isFinishing());
            assertEquals("TIMEOUT", lastReport().get("etype"));
        }
    }

    @Test
    public void atEndPlaysNextOfShortListOrNextEpisodeThenLeaves() {
        ShortPosterListActivity list = Robolectric.buildActivity(ShortPosterListActivity.class).setup().get();
        // The list is read only after its first page of 24 posters has arrived.
        waitFor(() -> list.gridAdapter.getCount() == 24);
        list.loadRandomList();
        // The server's video/random answer holds 8 picks, or fewer if the catalogue has fewer
        // videos.
        waitFor(() -> list.randomList.size() == 8);
        PlayInfo random = mini(list.randomList.get(0).getLink());
        random.setShortList(list.randomList);
        PlayerActivity player = play(random);
        waitFor(() -> player.videoStarted);
        // The six seconds are expected to carry the first pick past its end. The player should
        // then be on the list's second link rather than closed.
        idleFor(6000);
        assertEquals(list.randomList.get(1).getLink(), player.playInfo.getXstm());
        assertFalse(player.isFinishing());

        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("id", "d1").putExtra("cat", "2")).setup().get();
        waitFor(() -> detail.detail != null);
        PlayInfo series = detail.buildPlayInfo();
        // Starting at episode 1, the end of each episode is expected to move to the next enabled
        // one.
        series.setCurrentNum(1);
        PlayerActivity seriesPlayer = play(series);
        waitFor(() -> seriesPlayer.videoStarted);
        idleFor(5000);
        assertEquals(2, seriesPlayer.playInfo.getCurrentNum());
        waitFor(() -> seriesPlayer.videoStarted);
        idleFor(5000);
        // Episode 3 is not enabled, so nothing is left.
        assertTrue(seriesPlayer.isFinishing());
    }

    @Test
    public void videoLeftHalfwayCountsDownThenContinuesFromKeptPlace() {
        String link = server.getBase() + "stream/101-01";
        PlayerActivity first = play(mini(link));
        waitFor(() -> first.videoStarted);
        idleFor(2000);
        // Leaving at 2000 ms keeps that position as text under the link.
        first.onBackPressed();
        assertEquals("2000", AppSettings.getPlayRecord(link));

        PlayerActivity again = play(mini(link));
        // The same link opened again finds the kept position and builds a continue dialog.
        waitFor(() -> again.continueDialog != null);
        assertTrue(again.continueDialog.isShowing());
        idleFor(1000);
        String label = ((Button) again.continueView.findViewById(R.id.continue_button)).getText().toString();
        // The button counts down as "继续播放(n)", with n a single digit.
        assertTrue(label, label.matches("继续播放\\(\\d\\)"));
        // Once CONTINUE_COUNTDOWN runs out, the dialog closes by itself and playback resumes. The
        // play time is then at least the kept 2000 ms, plus the ticks since, and under 4000.
        idleFor(PlayerActivity.CONTINUE_COUNTDOWN);
        assertFalse(again.continueDialog.isShowing());
        assertTrue(again.autoContinue);
        assertTrue(again.videoView.getPlayTime() >= 2000 && again.videoView.getPlayTime() < 4000);
    }

    @Test
    public void playerErrorNetworkLossAndHomeEachEndThePlayer() {
        // The server has no stream called "missing", so it answers 404 and the player fails and
        // closes.
        PlayerActivity broken = play(mini(server.getBase() + "stream/missing"));
        waitFor(broken::isFinishing);
        assertEquals("PLAYER_ERROR", lastReport().get("etype"));

        // The splash starts the network watch at launch.
        SystemInitializer.init(app());
        PlayerActivity offline = play(mini(server.getBase() + "stream/101-01"));
        setNetwork(false);
        // The broadcast reaches the receiver that SystemInitializer.init registered. Without init,
        // nothing would close the player.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the work that is due now, including the broadcast's handling.
        idleFor(0);
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
        assertTrue(offline.isFinishing());

        setNetwork(true);
        PlayerActivity home = play(mini(server.getBase() + "stream/101-01"));
        // This broadcast with reason "homekey" is what pressing Home sends.
        app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idleFor(0);
        assertTrue(home.isFinishing());
    }

    @Test
    public void leavingSendsPlayReport() throws Exception {
        String link = server.getBase() + "stream/101-02";
        PlayerActivity player = play(mini(link));
        waitFor(() -> player.videoStarted);
        idleFor(2000);
        Thread.sleep(2000); // the play time is measured on the wall clock
        player.onBackPressed();
        Map<String, String> report = lastReport();
        assertEquals(link, report.get("url"));
        // The play time is in whole seconds: the 2 s sleep gives "2".
        assertEquals("2", report.get("ptime"));
        assertEquals("0", report.get("kcount"));
        // The wait for the start, not the clock's epoch.
        assertTrue(report.get("ktime"), Long.parseLong(report.get("ktime")) <= 1);
        assertEquals("dsp", report.get("flt"));
        // On a normal leave the error type is empty.
        assertEquals("", report.get("etype"));
    }
}
