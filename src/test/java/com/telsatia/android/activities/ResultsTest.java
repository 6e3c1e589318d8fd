/*
 * Drives one show from a preliminary-result status to a score status against the stub show server
 * and checks both result screens. The status is set before entering the show, so the first screen
 * the app opens is DisplayStatusActivity. Switching the status to score then moves the app on to
 * StaticResultsActivity, whose adapter rows and third row are inspected. The server is stopped at
 * the end of the test body because the class has no After hook, so a failed assertion leaves it
 * running.
 */
package com.telsatia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telsatia.android.AppHost;
import com.telsatia.android.R;
import com.telsatia.android.ShowRun;
import com.telsatia.android.adapters.ResultRowAdapter;
import com.telsatia.android.widgets.CounterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    @Test
    public void theCounterShowsTheVotesPercentageAndTheScoreListsTheShowsResults() throws Exception {
        ShowRun show = new ShowRun();
        show.status("results", 260);
        AppHost host = show.host;
        show.enterShow(false);

        DisplayStatusActivity screen = host.waitFor(DisplayStatusActivity.class, 5000);
        assertEquals("Preliminary result", ShowRun.text(screen, R.id.titleTV));
        CounterView counter = screen.findViewById(R.id.counterView);
        assertEquals(View.VISIBLE, counter.getVisibility());
        // the counter counts up to the blue vote's 72% in the pass colour
        assertTrue(host.drawUntil(counter, () -> ShowRun.field(counter, "displayedPercent").equals(72)));
        assertEquals(host.app.getColor(R.color.pass), ((Paint) ShowRun.field(counter, "percentagePaint")).getColor());

        show.status("score", 310);
        StaticResultsActivity score = host.waitFor(StaticResultsActivity.class, 5000);
        ListView list = score.findViewById(R.id.listView);
        ResultRowAdapter adapter = (ResultRowAdapter) list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getRow(i).getType().name());
        }
        assertEquals("[TITLE, SECTION_HEADER, SECTION_FOOTER, SECTION_SINGLE, DOWNLOAD_PLAY_BUTTON, APPROVE_PHOTO_BUTTON, SPONSOR]",
                rows.toString());
        // Index 2 is the SECTION_FOOTER row in the order asserted above; passing a null
        // convertView makes the adapter build a fresh view for it.
        TextView result = adapter.getView(2, null, list).findViewById(R.id.contestantResult);
        assertEquals("38%", result.getText().toString());
        assertEquals(host.app.getColor(R.color.fail), result.getCurrentTextColor());
        show.server.stop();
    }
}
